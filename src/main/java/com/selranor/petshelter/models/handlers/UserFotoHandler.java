/*
 * Drives a profile-picture change from permission check to upload. start() asks for storage
 * permissions, then a dialog lets the user pick the gallery or the camera, and both launch another
 * activity through parent.startActivityForResult with the public request codes. The picked image
 * goes through startCropActivity and handleCropResult, which are public and not called from this
 * class. The cropped file is then copied into a folder on external storage, Base64-encoded, stored
 * in the user object and sent through the interactor, whose reply comes back to this same
 * instance. mFullFoto and mCroppedFoto carry the camera file and the saved crop between these
 * steps.
 */
package com.selranor.petshelter.models.handlers;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Foto;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.mvp.interactor.UserInteractor;
import com.selranor.petshelter.mvp.interfaces.PerfilMVP;
import com.selranor.petshelter.mvp.interfaces.UserMVP;
import com.selranor.petshelter.utils.consts.ResultCodes;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The class is the interactor's listener, so passing this to updateFotoPerfil routes the upload
 * reply back here.
 */
public class UserFotoHandler implements UserMVP.Interactor.OnUpdatedFotoPerfilFinishedListener {
    /**
     * Base name of the crop output in the app cache dir; reusing one name means each crop
     * overwrites the file of the previous one.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "mImg";
    /**
     * Request codes given to startActivityForResult, public so a result handler can tell a camera
     * result (100) from a gallery one (200).
     */
    public static final int REQUEST_IMAGE_FROM_CAMERA = 100;
    public static final int REQUEST_IMAGE_FROM_GALLERY = 200;
    private PerfilMVP.View mView;
    private User mUser;
    private UserMVP.Interactor interactor;
    private Activity parent;
    /**
     * Folder under the external storage root where copyFileToDownloads keeps every saved crop;
     * created in the constructor.
     */
    private File directory;
    /**
     * Holds the last prepared camera file, set by createImageFile or setFullFoto, and deleted in
     * copyFileToDownloads after a crop is saved.
     */
    private Foto mFullFoto;
    private Foto mCroppedFoto;

    public UserFotoHandler(PerfilMVP.View mView, User mUser) {
        this.mView = mView;
        this.mUser = mUser;
        // The activity is read once here; every dialog, permission request and
        // startActivityForResult below runs against it.
        this.parent = mView.getActivity();
        interactor = new UserInteractor();
        directory = new File(Environment.getExternalStorageDirectory(), "Selranor Pet Shelter");
        // A false result from mkdirs is not checked; if the folder is missing, opening the output
        // in copyFileToDownloads throws and saveCroppedImage shows that as a toast.
        try {
            if (!directory.exists()) {
                directory.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the picture progress indicator before asking for permissions. The upload's reply, its
     * failure, or a failure on the way to it hides it again.
     */
    public void start() {
        mView.showPicProgress();
        // Dexter sends one report for both permissions; onSameThread runs the listener on the
        // thread that called check().
        Dexter.withActivity(parent)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Both checks run. A permanent denial of either permission first takes the
                        // else branch, because not all were granted, and then also opens the
                        // settings prompt.
                        if (report.areAllPermissionsGranted()) {
                            selectDialog();
                        } else {
                            mView.hidePicProgress();
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues without a rationale screen, so the system dialog is shown
                        // again whenever Android allows it.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    private void selectDialog() {
        String items[] = {
                "Elegir de la galería",
                "Hacer una foto"
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(parent, R.style.AlertDialog);
        builder.setTitle("Selecciona una opción");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // i is the index into items: 0 is the first entry, which opens the gallery, and 1
                // is the second, which opens the camera.
                switch (i) {
                    case 0:
                        takePhotoFromGallery();
                        break;
                    case 1:
                        takePhotoFromCamera();
                        break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    private void takePhotoFromCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, the method returns without launching anything.
        if (takePictureIntent.resolveActivity(parent.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // photoFile is null only when createImageFile threw, and the capture is then skipped.
            if (photoFile != null) {
                // The authority has to match a FileProvider declared for this package. Through
                // EXTRA_OUTPUT, the camera app writes the full-size picture straight into
                // photoFile.
                Uri photoURI = FileProvider.getUriForFile(parent,
                        parent.getPackageName() + ".provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoURI);
                parent.startActivityForResult(takePictureIntent, REQUEST_IMAGE_FROM_CAMERA);
            }
        }
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        // App-specific pictures folder on external storage, owned by this app rather than the
        // shared folder held in directory.
        File storageDir = parent.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds random characters between prefix and suffix, giving names like
        // IMG_<stamp>_<random>.jpg, so two captures in the same second still differ.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Remembered so copyFileToDownloads can delete this full-size file after the crop is
        // saved; the third argument is empty because no Base64 text is made for it.
        mFullFoto = new Foto(image.getAbsolutePath(), imageFileName, "");
        return image;
    }

    private void takePhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream; the
        // picked item comes back as a content Uri, not a file path.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        parent.startActivityForResult(Intent.createChooser(intent, "Caca de la vaca"), REQUEST_IMAGE_FROM_GALLERY);
    }

    public void startCropActivity(@NonNull Uri uri) {

        // The source is whatever Uri the caller passes. The output is a file Uri, the only scheme
        // that saveCroppedImage later accepts.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(parent.getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME + ".jpg")));

        UCrop.Options options = new UCrop.Options();
        // Square crop, scaled so neither side exceeds 900 pixels.
        uCrop = uCrop.withAspectRatio(1, 1);
        uCrop = uCrop.withMaxResultSize(900, 900);

        //Avanced options
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // JPEG at quality 100; copyFileToDownloads re-encodes the result at the same quality.
        options.setCompressionQuality(100);
        options.setToolbarColor(ContextCompat.getColor(parent, R.color.azulSelranor));
        options.setStatusBarColor(ContextCompat.getColor(parent, R.color.azulSelranorDark));
        options.setActiveWidgetColor(ContextCompat.getColor(parent, R.color.azulSelranor));
        options.setToolbarTitle("Editar foto");
        uCrop = uCrop.withOptions(options);

        // The crop activity's result arrives at parent, and handleCropResult reads the output Uri
        // from it.
        uCrop.start(parent);
    }

    public void handleCropResult(@NonNull Intent result) {
        // getOutput reads the output Uri from the crop result intent, or returns null when the
        // intent carries none.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            saveCroppedImage(resultUri);
        } else {
            Toast.makeText(parent, "No se pudo obtener la nueva imagen", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveCroppedImage(final Uri uri) {
        // Permissions are checked again here because their state can change between start() and
        // the crop result.
        Dexter.withActivity(parent)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // Only file Uris are accepted, because copyFileToDownloads opens
                            // uri.getPath() as a plain File. The crop output built in
                            // startCropActivity is such a Uri.
                            if (uri != null && uri.getScheme().equals("file")) {
                                try {
                                    copyFileToDownloads(uri);

                                } catch (Exception e) {
                                    // Any failure in copying, decoding or encoding ends here as a
                                    // toast with the exception message, and the progress indicator
                                    // is hidden.
                                    Toast.makeText(parent, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    mView.hidePicProgress();
                                }
                            } else {
                                Toast.makeText(parent, "Error inesperado", Toast.LENGTH_SHORT).show();
                                mView.hidePicProgress();
                            }

                        } else {
                            mView.hidePicProgress();
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    private void copyFileToDownloads(Uri uri) throws Exception {
        // The name is the current time in milliseconds plus a suffix, e.g.
        // 1700000000000_selranor.jpg, so saves made in different milliseconds do not collide.
        String fileName = String.format(Locale.getDefault(), "%d%s", Calendar.getInstance().getTimeInMillis(), "_selranor.jpg");
        File saved_file = new File(directory, fileName);
        // try-with-resources closes both streams, and with them their channels, even if transferTo
        // throws.
        try (FileInputStream in = new FileInputStream(new File(uri.getPath()));
             FileOutputStream out = new FileOutputStream(saved_file)) {
            FileChannel fromChannel = in.getChannel();
            FileChannel toChannel = out.getChannel();

            // Copies the whole source, from position 0 for size bytes, in one call.
            fromChannel.transferTo(0, fromChannel.size(), toChannel);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // decodeFile returns null for an unreadable image, and compress on null then throws, which
        // reaches the catch in saveCroppedImage.
        BitmapFactory.decodeFile(saved_file.getAbsolutePath(), new BitmapFactory.Options()).compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        // Base64.DEFAULT wraps output lines at 76 characters. The whole JPEG is held in memory
        // twice, once as bytes and once as text.
        String base64 = Base64.encodeToString(b, Base64.DEFAULT);

        // Removes the full-size camera file once the crop is saved. A gallery pick has none.
        if (mFullFoto != null) mFullFoto.getFile().delete();//Borrar archivo completo
        // The cropped Foto keeps the saved path, the generated name and the Base64 text.
        mCroppedFoto = new Foto(saved_file.toString(), fileName, base64);
        mCroppedFoto.setTipo("P");
        // The view shows the local crop at once, before the server replies.
        mView.setImageURI(mCroppedFoto.getUri());
        // The value sent is whatever Foto.toString() returns for the cropped photo, not base64
        // directly.
        mUser.setFotoPerfilBase64(getCroppedFoto().toString());
        // Passes this as the listener, so the reply arrives in one of the callbacks below.
        interactor.updateFotoPerfil(this, mUser);
    }

    public Foto getFullFoto() {
        return mFullFoto;
    }

    /**
     * Replaces the camera file that copyFileToDownloads deletes after a crop.
     */
    public void setFullFoto(Foto mFullFoto) {
        this.mFullFoto = mFullFoto;
    }

    public Foto getCroppedFoto() {
        return mCroppedFoto;
    }

    /**
     * The positive button cancels the dialog and then opens the app's settings page; the negative
     * one only dismisses it.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(parent);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", parent.getPackageName(), null);
        intent.setData(uri);
        // ResultCodes.NOTHING is used as the request code, and this class does not handle the
        // return from settings.
        parent.startActivityForResult(intent, ResultCodes.NOTHING);
    }

    @Override
    public void onSuccesUpdateFotoPerfil(boolean response, String foto) {
        // The server's foto value is applied even when response is false; only the toast text
        // depends on the flag.
        mView.updateUserPic(foto);
        String message = response ? "¡Foto actualizada!" : "¡Foto no actualizada!";
        mView.showToast(message);
        mView.hidePicProgress();
    }

    @Override
    public void showError(String error) {
        mView.showToast(error);
        mView.hidePicProgress();
    }

    @Override
    public void onError(Throwable error) {
        // Both error callbacks show a message and hide the progress indicator that start() showed.
        mView.showToast(error.getMessage());
        mView.hidePicProgress();
    }
}

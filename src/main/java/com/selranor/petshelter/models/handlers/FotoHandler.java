/*
 * Walks the user through getting one photo. start asks for media permissions through Dexter and
 * then offers gallery or camera in a dialog; each choice launches an activity for a result on the
 * parent with its own request code. The parent must pass its onActivityResult arguments to getFoto
 * on the same FotoHandler instance. That is because the camera path keeps its temporary file in
 * mFotoCamara between the launch and the result. getFoto decodes the image, shrinks it, stores a
 * JPEG copy in the cache and returns it as a Foto.
 */
package com.selranor.petshelter.models.handlers;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Foto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Picks an animal photo from the camera or the gallery for FotosActivity and
 * FotosModAnimalActivity. The activity hands its results to getFoto, which returns the photo as a
 * Foto whose toString() is the Base64 the AnimalPost setters take.
 */
public class FotoHandler {
    /**
     * getFoto uses these two codes to tell the sources apart and ignores any other code.
     */
    public static final int REQUEST_IMAGE_FROM_CAMERA = 100;
    public static final int REQUEST_IMAGE_FROM_GALLERY = 200;
    /**
     * Upper bound in pixels for the longer side of the stored image.
     */
    private static final int MAX_SIZE = 1200;
    /**
     * From Android 13 on, the storage permissions are no longer granted; pictures are read with
     * READ_MEDIA_IMAGES.
     */
    private static final String[] PERMISOS = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Used for permission checks, dialogs, toasts, launching pickers, reading content URIs and
     * locating the app's directories.
     */
    private Activity parent;
    /**
     * Set just before the camera is launched, because the camera writes into this file. getFoto
     * reads it and then deletes it.
     */
    private File mFotoCamara;

    public FotoHandler(Activity parent) {
        this.parent = parent;
    }

    public void start() {
        // onSameThread delivers the listener callbacks on the thread that calls check, so the
        // dialog and the toast are built there.
        Dexter.withActivity(parent)
                .withPermissions(PERMISOS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // If any permission is refused, only a toast is shown and no picker opens.
                        if (report.areAllPermissionsGranted()) {
                            selectDialog();
                        } else {
                            Toast.makeText(parent, "Necesitamos permiso para acceder a tus fotos", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Lets the system permission prompt go ahead without an explanation screen
                        // of its own.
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
                // Indices follow the order of items: 0 opens the gallery and 1 the camera.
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
        builder.create().show();
    }

    private void takePhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to content that openInputStream can read in getFoto.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        parent.startActivityForResult(Intent.createChooser(intent, "Elige una foto"), REQUEST_IMAGE_FROM_GALLERY);
    }

    private void takePhotoFromCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles image capture, the method does nothing and no result ever arrives.
        if (takePictureIntent.resolveActivity(parent.getPackageManager()) != null) {
            try {
                // The temporary file goes to the app's own external Pictures directory. If it
                // cannot be created, the method returns before launching anything.
                mFotoCamara = File.createTempFile("IMG_", ".jpg", parent.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            } catch (IOException ex) {
                ex.printStackTrace();
                return;
            }
            // getUriForFile needs a FileProvider with this authority whose configured paths
            // include the file. Otherwise it throws.
            Uri photoURI = FileProvider.getUriForFile(parent, parent.getPackageName() + ".provider", mFotoCamara);
            // With EXTRA_OUTPUT the camera saves the picture into the file, which is why getFoto
            // reads the file and not the result Intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            parent.startActivityForResult(takePictureIntent, REQUEST_IMAGE_FROM_CAMERA);
        }
    }

    /**
     * Returns null for results that are not a picked photo. The photo is scaled down to MAX_SIZE,
     * saved as a JPEG in the cache (its path is what the adapters show) and encoded as Base64.
     */
    public Foto getFoto(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code gives null. That lets the activity forward
        // every result without checking it first.
        if (resultCode != Activity.RESULT_OK
                || (requestCode != REQUEST_IMAGE_FROM_CAMERA && requestCode != REQUEST_IMAGE_FROM_GALLERY)) {
            return null;
        }
        try {
            // The camera case reads the temporary file; the gallery case opens the content URI
            // from the result.
            InputStream in = requestCode == REQUEST_IMAGE_FROM_CAMERA
                    ? new FileInputStream(mFotoCamara)
                    : parent.getContentResolver().openInputStream(data.getData());
            // decodeStream returns null for data it cannot decode. The exception that follows
            // lands in the catch below, which shows a toast and returns null.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // The longer side is scaled to MAX_SIZE and never enlarged. For 4000×3000 the factor
            // is 1200/4000 = 0.3, giving 1200×900. For 800×600 the ratio 1.5 is capped at 1, so
            // the bitmap stays as it is.
            float escala = Math.min(1f, (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (escala < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * escala), Math.round(bitmap.getHeight() * escala), true);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encodes at JPEG quality 90. These bytes are both written to the cache file and
            // Base64-encoded, so the file and the string hold the same image.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] b = baos.toByteArray();

            // The millisecond timestamp keeps names apart between successive picks.
            File file = new File(parent.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            out.write(b);
            out.close();
            // Only the camera's temporary file is removed once the cache copy exists; gallery
            // sources belong to other apps and are left alone.
            if (requestCode == REQUEST_IMAGE_FROM_CAMERA) {
                mFotoCamara.delete();
            }
            // Base64.DEFAULT breaks the encoded text into lines of 76 characters.
            return new Foto(file.getAbsolutePath(), file.getName(), Base64.encodeToString(b, Base64.DEFAULT));
        } catch (Exception e) {
            Toast.makeText(parent, "No se pudo leer la foto", Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}

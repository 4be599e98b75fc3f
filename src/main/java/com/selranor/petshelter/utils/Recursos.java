package com.selranor.petshelter.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.selranor.petshelter.R;
import com.selranor.petshelter.models.Apadrinado;
import com.selranor.petshelter.models.Protectora;
import com.selranor.petshelter.models.User;
import com.selranor.petshelter.models.animal.Animal;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Recursos {

    public static String getStringByName(Context context,String nombre){
       return context.getString(context.getResources().getIdentifier(nombre,"string",context.getPackageName()));
    }

    public static String getStringByName(Context context, String nombre,Object... params){
        return context.getString(context.getResources().getIdentifier(nombre,"string",context.getPackageName()),params);
    }

    public static int getColorByName(Context context,String color) {
      return ContextCompat.getColor(context,context.getResources().getIdentifier(color,"color",context.getPackageName()));
    }

    public static Drawable getBanderaDrawable(Context context, String countryCode) {
        // get input stream
        try (InputStream ims = context.getAssets().open("flags/" + countryCode.toLowerCase() + ".png")) {
            // load image as Drawable
            return Drawable.createFromStream(ims, null);
        }
        catch(IOException ex) {
            return ContextCompat.getDrawable(context,R.drawable.ic_b_desc);
        }
    }

    public static String getCurrencySymbol(String currencyCode){
        switch (currencyCode){
            case "USD": case "CAD": case "MXN":
                return "$";
            case "GBP":
                return "\u00A3";
            default:
                return "\u20AC";
        }
    }

    public static String format(String text){
        String FIND=" \u00e1\u00e5\u00e0\u00e4\u0103\u00e3\u00e2\u0103\u00e9\u00e8\u00eb\u00ed\u00ec\u00ef\u00f3\u00f2\u00f6\u00f5\u00fa\u00f9u\u00f1\u00c1\u00c0\u00c4\u00c9\u00c8\u00cb\u00cd\u00cc\u00cf\u00d3\u00d2\u00d6\u00da\u00d9\u00dc\u00d1\u00e7\u00c7\u010c\u010d\u011f\u0159\u0160\u00df\u00fd\u0151\u0171\u00f8-.";
        String REPLACE_WITH="_aaaaaaaaeeeiiioooouuunaaaeeeiiiooouuunccccgrsbyouo__";
        for (int i = 0; i < FIND.length(); i++) text = text.replace(FIND.charAt(i), REPLACE_WITH.charAt(i));
        return text.toLowerCase(Locale.getDefault());
    }

    public static void setFoto(Context context, Animal animal, ImageView imageView){
        GlideApp.with(context).load(animal.getImgPerfilUrl(250))
                .signature(new ObjectKey(animal.getFotoPerfil())).centerCrop().placeholder(R.drawable.perro)
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    public static void setFoto(Context context, Animal.Conjunta animal, ImageView imageView){
        GlideApp.with(context).load(animal.getFotoPerfil())
                .signature(new ObjectKey(animal.getFotoPerfil())).centerCrop().placeholder(R.drawable.perro)
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    public static void setFoto(Context context, Apadrinado apadrinado,ImageView imageView){
            GlideApp.with(context).load(apadrinado.getImgPerfilUrl())
                    .signature(new ObjectKey(apadrinado.getFotoPerfil()))
                    .centerCrop().placeholder(R.drawable.perro)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
    }

    public static void setFoto(Context context, User user,ImageView imageView){
        GlideApp.with(context).load(user.getImgPerfilUrl(250))
                .signature(new ObjectKey(user.getFotoPerfil())).centerCrop()
                .placeholder(R.drawable.com_facebook_profile_picture_blank_square)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public static void setFoto(Context context, Protectora protectora,ImageView imageView){
        GlideApp.with(context).load(protectora.getImgPerfilUrl(250))
                .signature(new ObjectKey(protectora.getFotoPerfil())).centerCrop().placeholder(R.drawable.perro)
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    public static void setFoto(Context context, Animal.Propietario prop,ImageView imageView){
        GlideApp.with(context).load(prop.getFotoPerfil())
                .signature(new ObjectKey(prop.getResPerfil())).centerCrop().placeholder(R.drawable.perro)
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    public static void setBandera(Context context, String pais,ImageView imageView){
        GlideApp.with(context).load(getBanderaDrawable(context,pais))
                .signature(new ObjectKey(pais)).centerCrop().placeholder(R.drawable.ic_b_desc).into(imageView);
    }
}

package com.selranor.petshelter.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selranor.petshelter.R;

public class Dialog{
    SweetAlertDialog dialog;
    Context context;
    public Dialog(Context context) {
        this.context = context;
        dialog = new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE);
    }
    public void progress(String msg){
        dialog.getProgressHelper().setBarColor(ContextCompat.getColor(context,R.color.azulSelranor));
        dialog.setTitleText(msg);
        dialog.setCancelable(false);
        dialog.show();
    }
    public void dismiss(){
        dialog.dismiss();
    }

}

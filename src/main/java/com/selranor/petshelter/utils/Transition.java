package com.selranor.petshelter.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selranor.petshelter.R;

import java.io.Serializable;

public class Transition {

    public static void finish(Activity activity) {
        activity.finish();
    }

    public static void init(Activity host,Class target){
        host.startActivity(new Intent(host,target));
        host.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static Intent intent(Activity host,Class target,String key,Serializable value){
        Bundle bundle = new Bundle();
        Intent intent =new Intent(host,target);
        bundle.putSerializable(key,value);
        intent.putExtras(bundle);
        return intent;
    }

    public static void init(Activity host,Class target,String key,Serializable value){
        host.startActivity(intent(host,target,key,value));
        host.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static void init(Activity host, Class target, String key1, Serializable value1, String key2, Serializable value2){
        Bundle bundle = new Bundle();
        Intent intent =new Intent(host,target);
        bundle.putSerializable(key1,value1);
        bundle.putSerializable(key2,value2);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        host.startActivity(intent);
        host.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static void initForResult(Activity host,Class target,String key,Serializable value, int requestCode){
        host.startActivityForResult(intent(host,target,key,value),requestCode);
        host.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    public static void initForResult(Activity host, Class target, String key1, Serializable value1, String key2, Serializable value2, int requestCode){
        Bundle bundle = new Bundle();
        Intent intent =new Intent(host,target);
        bundle.putSerializable(key1,value1);
        bundle.putSerializable(key2,value2);
        intent.putExtras(bundle);
        host.startActivityForResult(intent,requestCode);
        host.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static void finishForResult(Activity host,Class target,String key,Serializable value, int resultCode){
        host.setResult(resultCode,intent(host,target,key,value));
        finish(host);
    }

    public static void finishForResult(Activity host, int resultCode){
        host.setResult(resultCode);
        finish(host);
    }

    public static void initAndStop(Activity host, Class target,String key,Serializable value){
        host.startActivity(intent(host,target,key,value));
        host.finish();
        host.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    public static void initAndStop(Activity host,Class target){
        host.startActivity(new Intent(host,target));
        host.finish();
        host.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}

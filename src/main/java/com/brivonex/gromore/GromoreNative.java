/*
 * Native ad entry points whose bodies are all empty; showNative only calls showAd, which is also
 * empty, so no call here loads or shows anything.
 */
package com.brivonex.gromore;

import android.app.Activity;
import android.view.ViewGroup;

public class GromoreNative {
    public void loadNative(ViewGroup viewGroup, final Activity activity, final String id){

    }

    public void hideNative(){

    }

    public void showNative(){
        showAd();
    }

    private void showAd(){

    }

    public void initAdLoader(){

    }

    public void initListener(){

    }
}

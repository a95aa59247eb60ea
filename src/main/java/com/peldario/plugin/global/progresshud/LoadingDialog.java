/*
 * A dialog whose layout shows an image spun by a loaded animation. onCreate inflates
 * dialog_loading and loads the animation, show starts the animation on the image, and cancel stops
 * it.
 */
package com.peldario.plugin.global.progresshud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldario.plugin.global.R;

public class LoadingDialog extends Dialog {

    private Animation animation;
    private ImageView dialog_img;

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Uses the given theme resource, and hasback decides whether Back can cancel the dialog.
     */
    public LoadingDialog(Context context, int dialoguiResid, boolean hasback) {
        super(context, dialoguiResid);
        setCancelable(hasback);
    }
    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void cancel() {
        super.cancel();
        // animation stays null until onCreate runs on the first show, so a cancel before that
        // skips the stop.
        if (animation != null)
            animation.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        dialog_img = findViewById(R.id.dialog_img);
        animation =  AnimationUtils.loadAnimation(getContext(), R.anim.book_rotate_loading);

        TextView text = findViewById(R.id.dialog_txt);
    }


    @Override
    public void show() {
        super.show();
        // super.show runs onCreate on the first display, so dialog_img and animation are set
        // before the animation starts.
        dialog_img.startAnimation(animation);
    }
}

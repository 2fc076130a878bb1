/*
 * A dialog that cannot be cancelled, styled as TransparentProgressDialog, showing the
 * loading_dialog layout with its animated indicator set to the ball-grid-pulse pattern.
 */
package com.VALLETIA.MSPC.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.VALLETIA.MSPC.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TransparentProgressDialog extends Dialog {

    private ImageView iv;
    Context mCtx;
Handler handler=new Handler();

    public TransparentProgressDialog(Context context)  {
        super(context, R.style.TransparentProgressDialog);


        setTitle(null);
        setCancelable(false);
        setOnCancelListener(null);
        this.mCtx=context;

        setContentView(R.layout.loading_dialog);

        //connecting and registering AVLoadingIndicatorView by this way
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView)this.findViewById(R.id.avloadingIndicatorView) ;
        avi.setIndicator("BallGridPulseIndicator");
    }

    @Override
    public void show() {
        super.show();
    }
}

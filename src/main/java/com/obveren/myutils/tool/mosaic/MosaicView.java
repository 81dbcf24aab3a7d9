/*
 * Lets a finger pixelate parts of a bitmap. The constructor fits the bitmap into the given box,
 * keeps an editable copy, and builds a blocky version by shrinking and re-enlarging it without
 * filtering. That blocky version becomes the shader of a thick, round stroke. Each gesture records
 * a path, which is drawn live over the image. On release the path is painted into the copy with
 * that stroke, so blocky pixels replace what it covered, and the callback gets a separate
 * snapshot.
 */
package com.obveren.myutils.tool.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the bitmap fitted into width x height; a finger drawn over it pixelates what it covers.
 * Each stroke reports adding(), and on lifting the finger complete() gets the current image.
 * A missing bitmap reports error().
 */
public class MosaicView extends View {
    private final AddMosaicCallBack callBack;
    private Bitmap image;
    private final Paint mosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float left;
    private float top;

    public MosaicView(Context context, Bitmap bitmap, int width, int height, final AddMosaicCallBack callBack) {
        super(context);
        this.callBack = callBack;
        // On bad input the view keeps no image, draws nothing and ignores touches. error() is
        // posted rather than called, so it never runs inside the constructor.
        if (bitmap == null || width <= 0 || height <= 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.error();
                }
            });
            return;
        }
        // The scale fits the bitmap inside the box. A 1000 x 500 bitmap in a 600 x 600 box scales
        // by min(0.6, 1.2) = 0.6, giving 600 x 300.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int w = Math.max(1, (int) (bitmap.getWidth() * scale));
        int h = Math.max(1, (int) (bitmap.getHeight() * scale));
        // The copy is made mutable so that the Canvas built on release can draw into it.
        image = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // Each block is a thirtieth of the shorter side, at least 4 px: 300 / 30 = 10 px in the
        // example above.
        int block = Math.max(4, Math.min(w, h) / 30);
        // Shrinking to one pixel per block and scaling back without filtering makes each block one
        // flat colour: 600 x 300 becomes 60 x 30 and then 600 x 300 again.
        Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, w / block), Math.max(1, h / block), false);
        Bitmap mosaic = Bitmap.createScaledBitmap(small, w, h, false);
        mosaicPaint.setShader(new BitmapShader(mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        mosaicPaint.setStyle(Paint.Style.STROKE);
        mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is four blocks wide, 40 px in the example.
        mosaicPaint.setStrokeWidth(block * 4);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        canvas.drawColor(Color.BLACK);
        // The image is centred, and left and top are kept so that touches can be converted to
        // image coordinates.
        left = (getWidth() - image.getWidth()) / 2f;
        top = (getHeight() - image.getHeight()) / 2f;
        canvas.drawBitmap(image, left, top, null);
        canvas.save();
        // The path is in image coordinates and the shader bitmap has the image's size. So each
        // stroke pixel shows the blocky pixel at the same spot.
        canvas.translate(left, top);
        canvas.drawPath(path, mosaicPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        float x = event.getX() - left;
        float y = event.getY() - top;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                // A tiny segment, so that a plain tap still paints a round dot.
                path.lineTo(x + 0.1f, y);
                // adding() fires once per stroke, when the finger goes down.
                callBack.adding();
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Burns the stroke into the image and then clears the path, so strokes build up in
                // the image, not in the path.
                new Canvas(image).drawPath(path, mosaicPaint);
                path.reset();
                // An immutable copy, so that later strokes do not change the bitmap the callback
                // already holds.
                callBack.complete(image.copy(Bitmap.Config.ARGB_8888, false));
                break;
        }
        invalidate();
        return true;
    }

    public interface AddMosaicCallBack {
        void complete(Bitmap bitmap);

        void adding();

        void error();
    }
}

/*
 * Returns the text of a QR code to the caller. When the Is_Pic extra is true, the text is decoded
 * from a picture chosen in the gallery. Otherwise it comes from frames polled every 200 ms from
 * the static frameSource while the activity is resumed. Both paths hand a Bitmap to decode, which
 * runs ZXing restricted to QR codes, and a hit goes through handleResult, which stops polling and
 * finishes with result code 161. The gallery path finishes with RESULT_CANCELED when nothing is
 * picked or nothing decodes; the camera path keeps polling until a code is found or the user
 * leaves.
 */
package com.zennoria.yzjapplication.zxing_sm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Collections;
import java.util.Map;

/**
 * 扫二维码。结果以 resultCode 161、extras 里的 "qr_scan_result" 返回给调用方。
 * 带 "Is_Pic"=true 时从相册选一张图片识别；否则识别相机画面。
 * 相机是设备：画面来自 {@link #frameSource}（相机的替身，没有设置时不会有画面，用户返回即可）。
 */
public class CaptureActivity extends AppCompatActivity {
    public static final int RESULT_CODE_QR_SCAN = 161;
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";
    private static final int REQUEST_PICK_IMAGE = 100;
    private static final long FRAME_INTERVAL = 200;

    /**
     * 相机画面的来源（替身）
     */
    public interface FrameSource {
        /**
         * @return 当前一帧，没有时返回 null
         */
        Bitmap nextFrame();
    }

    /**
     * Read afresh on every poll, so it can be set or replaced while the screen is open; while it
     * is null, polling continues without decoding anything.
     */
    public static FrameSource frameSource;

    private Handler handler = new Handler();
    /**
     * Flag shared by onResume, onPause and handleResult; a frameTask that runs while it is false
     * returns without rescheduling itself.
     */
    private boolean scanning;

    private Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (!scanning) {
                return;
            }
            // Copied to a local so that a change to the static field cannot turn it null between
            // the check and the call.
            FrameSource source = frameSource;
            Bitmap frame = source == null ? null : source.nextFrame();
            String text = frame == null ? null : decode(frame);
            if (text != null) {
                handleResult(text);
            } else {
                // Rescheduling only on a miss means the loop ends by itself after a hit, e.g.
                // polls at 0, 200 and 400 ms, stopping when the 400 ms frame decodes.
                handler.postDelayed(this, FRAME_INTERVAL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        TextView tip = new TextView(this);
        tip.setText("将二维码放入框内，即可自动扫描");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
        root.addView(tip, lp);
        setContentView(root);
        // savedInstanceState is null only on first creation, so the picker is not launched a
        // second time when the activity is recreated while the pick result is still pending.
        if (getIntent().getBooleanExtra("Is_Pic", false) && savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gallery mode never starts polling, so frameSource is not consulted there.
        if (!getIntent().getBooleanExtra("Is_Pic", false)) {
            scanning = true;
            handler.post(frameTask);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanning = false;
        // Removing the queued callback as well as clearing the flag keeps a pending frame from
        // running after the screen is left; onResume posts a fresh one.
        handler.removeCallbacks(frameTask);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        // A cancelled pick, a missing URI, an unreadable image and a picture without a code all
        // fall through to RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = loadBitmap(data.getData());
            String text = bitmap == null ? null : decode(bitmap);
            if (text != null) {
                handleResult(text);
                return;
            }
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Returns null when the stream cannot be opened or BitmapFactory cannot decode it; once
     * opened, the stream is closed on every path.
     */
    private Bitmap loadBitmap(Uri uri) {
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 用 zxing 识别图片里的二维码，识别不到返回 null
     */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, e.g. 640x480 gives 307200 entries; a stride equal to width packs
        // the rows back to back.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting formats to QR_CODE and asking for TRY_HARDER gives up speed for a better chance
        // of finding a code; CHARACTER_SET names the encoding assumed for the text.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // A not-found or any other decode failure means no code, which is signalled by returning
        // null.
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    private void handleResult(String text) {
        // Cleared before finishing so no further frame is decoded while the activity winds down.
        scanning = false;
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_EXTRA_KEY_QR_SCAN, text);
        resultIntent.putExtras(bundle);
        setResult(RESULT_CODE_QR_SCAN, resultIntent);
        finish();
    }
}

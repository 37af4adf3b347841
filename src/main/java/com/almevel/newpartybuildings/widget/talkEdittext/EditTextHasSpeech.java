/*
 * Combines a LimitEditText with a speech button that fills the field by dictation through the
 * iFlytek SpeechRecognizer. Custom attributes read in initViews configure the field, and the
 * button's click handler is registered only when attributes are present. The first tap creates the
 * recognizer, builds and shows a bottom PopupWindow, and then sets the recognition parameters;
 * later taps toggle that popup. Inside the popup, a tap on the icon starts or stops a session,
 * with isListening as shared state and three staggered wave animations driven by a Handler. Result
 * segments collect in mIatResults, and on the last one they are appended to the field's text.
 */
package com.almevel.newpartybuildings.widget.talkEdittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.util.JsonParser;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音输入edittext
 */
public class EditTextHasSpeech extends FrameLayout {

    private LimitEditText mEdittext;
    private ImageView mSpeechView;
    private Context mContext;
    private PopupWindow popupWindow;
    /**
     * Null until the first tap on the speech button; setPopwindow's listener and
     * onDetachedFromWindow rely on it having been created by then.
     */
    private SpeechRecognizer mIat;// 语音听写对象
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    // 引擎类型
    private String mEngineType = "cloud";
    private Gson gson;


    /**
     * Values are read by position from the styleable array and pushed into the LimitEditText once,
     * during construction.
     */
    private int edittextStyle;
    private int length;
    private boolean isSingleLine;
    private String editHint;
    private int mTextColor;
    private int mTextHintColor;

    public EditTextHasSpeech(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews(context, attrs);

    }

    /**
     * The layout is inflated into this FrameLayout itself, so the returned view is this container,
     * and the two children are found inside it.
     */
    private void initViews(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.edittext_hasspeech, this);
        mEdittext = (LimitEditText) view.findViewById(R.id.et_limit);
        mSpeechView = (ImageView) view.findViewById(R.id.iv_speech);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditText_HasSpeech);
            //在这边获取自定义属性
            edittextStyle = typedArray.getInt(0, 0);
            // Without the attribute the length is 500, the single-line flag is false and the text
            // colour is black.
            length = typedArray.getInt(1, 500);
            isSingleLine = typedArray.getBoolean(2, false);
            editHint = typedArray.getString(3);
            mTextColor = typedArray.getColor(4, mContext.getResources().getColor(R.color.black));
            // The red default doubles as a sentinel: the hint colour is applied to the field only
            // when it differs from this value.
            mTextHintColor = typedArray.getColor(5, mContext.getResources().getColor(R.color.color_red_ff4055));
            // throttleFirst passes the first tap and drops any further taps for one second, so a
            // quick double tap cannot create two popups or toggle twice.
            RxView.clicks(mSpeechView).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                // Pending segments are dropped on every tap, whether the popup is being created,
                // closed or reopened.
                mIatResults.clear();
                if (ObjUtil.isEmpty(popupWindow)) {
                    // The recognizer must exist before setParam runs, because setParam writes
                    // every parameter straight into mIat; the popup is built and shown in between.
                    mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
                    setPopwindow();
                    setParam();
                } else {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        if (mEdittext != null) {
                            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The soft keyboard is hidden first, so it is down when the popup
                            // appears at the bottom of the window.
                            inputManager.hideSoftInputFromWindow(mEdittext.getWindowToken(), 0);
                        }
                        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                }
            });

            mEdittext.setEdittextStyle(edittextStyle);
            mEdittext.setLength(length);
            mEdittext.setHint(editHint);
            mEdittext.setTextColor(mTextColor);
            // If the attribute is unset, or set to exactly that red, the field keeps its own
            // default hint colour.
            if (mTextHintColor != mContext.getResources().getColor(R.color.color_red_ff4055)) {
                mEdittext.setHintTextColor(mTextHintColor);
            }
            if (isSingleLine) {
                mEdittext.setSingleLine();
            }
            // 释放资源
            typedArray.recycle();
        }
    }

    /**
     * Builds the popup only once, caching the label, icon and wave views that the animation
     * methods and recognizer listener later use.
     */
    private void setPopwindow() {

        View view = View.inflate(mContext, R.layout.popwindow_yuyinedittext, null);
        textView = (TextView) view.findViewById(R.id.textView);
        imageView = (ImageView) view.findViewById(R.id.iv_loading);
        wave1 = (ImageView) view.findViewById(R.id.wave1);
        wave2 = (ImageView) view.findViewById(R.id.wave2);
        wave3 = (ImageView) view.findViewById(R.id.wave3);
        // The popup spans the full width, and its height comes from the dimension resource.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimen_120_dip));
        popupWindow.setOutsideTouchable(true);
        // A non-null background drawable, together with setOutsideTouchable, lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (mEdittext != null) {
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(mEdittext.getWindowToken(), 0);
        }
        popupWindow.showAtLocation(mSpeechView, Gravity.BOTTOM, 0, 0);
        // Each wave view gets its own AnimationSet, so the three can start at different times
        // without sharing one running animation.
        aniSet = getNewAnimationSet();
        aniSet2 = getNewAnimationSet();
        aniSet3 = getNewAnimationSet();
        // Each tap on the icon toggles between starting and stopping a listening session;
        // isListening records which.
        RxView.clicks(imageView).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            isListening = !isListening;
            if (isListening) {
                // Starting a new session discards any segments left from the previous one before
                // results begin arriving.
                mIatResults.clear();
                showWaveAnimation();
                mIat.startListening(mRecognizerListener);
                textView.setText(mContext.getString(R.string.click_end));
            } else {
                cancelWaveAnimation();
                // Stopping resets the label and the waves at once, without waiting for further
                // recognizer callbacks.
                mIat.stopListening();
                textView.setText(mContext.getString(R.string.click_start));
            }
        });
    }

    /**
     * True while a session runs; reset on the final result or an error so the next tap starts a
     * new one.
     */
    private boolean isListening = false;

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Logger.e("SpeechRecognizer init() code = " + code);
            // Any non-zero code counts as a failure and is shown in a toast with the code; the
            // recognizer object is kept either way.
            if (code != 0) {
                ToastUtils.showShort(mContext, "初始化失败，错误码:" + code);
            }
        }
    };


    /**
     * Receives the callbacks for a session started from the popup icon; onResult with isLast and
     * onError both end the local session state.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            ToastUtils.showShort(mContext, "开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // Error code 10118 gets a fixed message; every other error shows the SDK's plain
            // description.
            if (error.getErrorCode() == 10118) {
                ToastUtils.showShort(mContext, "您好像没有说话哦.");
            } else {
                ToastUtils.showShort(mContext, error.getPlainDescription(true));
            }
            // The session is over, so the state is reset as on the final result.
            isListening = false;
            textView.setText(mContext.getString(R.string.click_start));
            cancelWaveAnimation();
        }

        @Override
        public void onEndOfSpeech() {
            ToastUtils.showShort(mContext, "结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // The display text and the sn sequence key both come from the same JSON result string.
            String text = JsonParser.parseIatResult(results.getResultString());
            // sn stays null if the JSON cannot be parsed, so such segments all share the null key
            // and overwrite one another.
            String sn = null;
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The LinkedHashMap keeps arrival order; a repeated sn replaces the earlier text but
            // keeps that entry's original position.
            mIatResults.put(sn, text);
            if (isLast) {
                // Existing field text comes first and the segments follow in map order, e.g. field
                // "你好" plus segments "今天逗号" and "天气好句号" becomes "你好今天,天气好。".
                StringBuffer resultBuffer = new StringBuffer();
                if (StringUtil.isNotEmpty(mEdittext.getText().toString())) {
                    resultBuffer.append(mEdittext.getText().toString());
                }
                Set<String> keys = mIatResults.keySet();
                for (String key : keys)
                    resultBuffer.append(mIatResults.get(key));
                // The spoken punctuation words are replaced across the whole buffer, including
                // text that was already in the field before dictation.
                String finaltext = resultBuffer.toString().replaceAll("逗号", ",").replaceAll("句号", "。").replaceAll("感叹号", "!").replaceAll("冒号", ":").replaceAll("省略号", "......").replaceAll("问号", "?");
                mEdittext.setText(finaltext);
                // Focus returns to the field and the cursor moves to the end of the new text.
                mEdittext.requestFocus();
                if (StringUtil.isNotEmpty(mEdittext.getText().toString()))
                    mEdittext.setSelection(mEdittext.getText().toString().length());
                // Resetting here lets the next tap on the icon start a fresh session instead of
                // stopping one.
                isListening = false;
                textView.setText(mContext.getString(R.string.click_start));
                cancelWaveAnimation();
            }
        }

        // Volume is ignored; the waves run on fixed timings rather than sound level.
        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    private TextView textView;
    private ImageView imageView;
    private ImageView wave1;
    private ImageView wave2;
    private ImageView wave3;
    /**
     * wave1 starts at 0 ms, wave2 at 600 ms and wave3 at 1200 ms, so the three 1800 ms cycles are
     * offset by one third each.
     */
    private static final int ANIMATIONEACHOFFSET = 600;
    private AnimationSet aniSet, aniSet2, aniSet3;

    /**
     * Each set scales from 1.0 to 2.3 about the view's centre while fading from 1.0 to 0.1 alpha,
     * and both parts repeat without end.
     */
    private AnimationSet getNewAnimationSet() {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1.0f, 2.3f, 1.0f, 2.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(1800);
        sa.setRepeatCount(Animation.INFINITE);
        AlphaAnimation aniAlp = new AlphaAnimation(1.0f, 0.1f);
        aniAlp.setRepeatCount(Animation.INFINITE);
        // Setting the duration on the set also gives the alpha animation, which has no duration of
        // its own, 1800 ms.
        as.setDuration(1800);
        as.addAnimation(sa);
        as.addAnimation(aniAlp);
        return as;
    }

    /**
     * The two what values are only tags; they match the messages sent in showWaveAnimation and
     * removed in cancelWaveAnimation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 546) {
                wave2.startAnimation(aniSet2);
            } else if (msg.what == 819) {
                wave3.startAnimation(aniSet3);
            }
            super.handleMessage(msg);
        }
    };


    /**
     * aniSet, aniSet2 and aniSet3 are assigned in setPopwindow, so this must run after the popup
     * has been built.
     */
    private void showWaveAnimation() {
        wave1.startAnimation(aniSet);
        handler.sendEmptyMessageDelayed(546, ANIMATIONEACHOFFSET);
        handler.sendEmptyMessageDelayed(819, 2 * ANIMATIONEACHOFFSET);
    }

    private void cancelWaveAnimation() {
        // 取消尚未启动的波纹动画
        handler.removeMessages(546);
        handler.removeMessages(819);
        // Clearing stops waves that are already running; together with the removed messages, no
        // wave restarts after a cancel.
        wave1.clearAnimation();
        wave2.clearAnimation();
        wave3.clearAnimation();
    }

    /**
     * Ends a running session and closes the popup when the view leaves its window; the next tap on
     * the speech button shows the popup again.
     */
    @Override
    protected void onDetachedFromWindow() {
        // popupWindow is null until the first tap on the speech button, so detaching before that
        // does nothing.
        if (ObjUtil.isNotEmpty(popupWindow)) {
            if (isListening) {
                isListening = false;
                textView.setText(mContext.getString(R.string.click_start));
                cancelWaveAnimation();
                mIat.stopListening();
            }
            popupWindow.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns the field's text, or an empty string when StringUtil reports the text as empty.
     */
    public String getEdittext() {
        return StringUtil.isNotEmpty(mEdittext.getText().toString()) ? mEdittext.getText().toString() : "";
    }

    /**
     * The size is interpreted in scaled pixels.
     */
    public void setEdittextSize(float result) {
        if (ObjUtil.isNotEmpty(mEdittext))
            mEdittext.setTextSize(TypedValue.COMPLEX_UNIT_SP, result);
    }

    public void setEdittextInputType(int inputType) {
        if (ObjUtil.isNotEmpty(mEdittext)) {
            mEdittext.setInputType(inputType);
        }
    }

    /**
     * After setting the text, the cursor is placed at its end.
     */
    public void setEdittext(String data) {
        if (ObjUtil.isNotEmpty(mEdittext)) {
            mEdittext.setText(data);
            mEdittext.setSelection(mEdittext.getText().toString().length());
        }
    }

    /**
     * Disabling also clears focus; the speech button is set to GONE whatever the flag.
     */
    public void setChildEnable(boolean enable) {
        if (ObjUtil.isNotEmpty(mEdittext)) {
            mEdittext.setEnabled(enable);
            if (!enable) {
                mEdittext.clearFocus();
            }
        }
        if (ObjUtil.isNotEmpty(mSpeechView)) {
            mSpeechView.setEnabled(enable);
            mSpeechView.setVisibility(View.GONE);
        }
    }

    /**
     * The button's enabled state follows the flag, but its visibility is set to GONE in every
     * case.
     */
    public void setmSpeechView(boolean isclickable) {
        if (ObjUtil.isNotEmpty(mSpeechView)) {
            mSpeechView.setEnabled(isclickable);
            mSpeechView.setVisibility(View.GONE);
        }
    }

    /**
     * Exposes the inner field so callers can configure what the wrapper's setters do not cover.
     */
    public LimitEditText getmEdittextView() {
        return mEdittext;
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "10000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "10000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "0");
        // 设置音频保存格式和路径
        mIat.setParameter("audio_format", "wav");
        // The path is built from the external storage root, so every session is given the same
        // file name.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }
}

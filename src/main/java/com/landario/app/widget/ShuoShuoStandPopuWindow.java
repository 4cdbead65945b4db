/*
 * Shows a full-screen popup in which the user picks one of two stands, reported as "zheng" or
 * "fan", and confirms the pick. The constructor first configures the window, then inflates the
 * layout, binds its views and wires the click handlers. Picking a choice sets the two selected
 * states against each other and enables the confirm view. Clicking confirm passes the chosen
 * string to the listener given to setOnSelectListener. The close image dismisses the window.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.interf.OnClickListener;

/**
 * 说说广场选择了PopuWindow
 */
public class ShuoShuoStandPopuWindow extends PopupWindow{

    private Context context;

    /**
     * Receives the confirmed choice; while it is null, confirming does nothing.
     */
    private OnClickListener<String> selectListener;

    @Bind(R.id.shuoshuo_stand_zheng_text)
    TextView zhengText;

    @Bind(R.id.shuoshuo_stand_fan_text)
    TextView fanText;

    @Bind(R.id.shuoshuo_stand_open_text)
    TextView openText;

    @Bind(R.id.shuoshuo_stand_close_img)
    ImageView closeImg;

    public ShuoShuoStandPopuWindow(Context context){
        super(context);
        this.context = context;
        initWindow();
        setupViews();
    }

    private void setupViews(){
        View popu = View.inflate(context, R.layout.shuoshuo_stand_pop_layout, null);
        // Must run before any listener is attached, because the bound view fields are null until
        // binding.
        ButterKnife.bind(this, popu);
        setContentView(popu);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShuoShuoStandPopuWindow.this.dismiss();
            }
        });


        zhengText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhengText.setSelected(true);
                fanText.setSelected(false);
                openText.setEnabled(true);
            }
        });

        fanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhengText.setSelected(false);
                fanText.setSelected(true);
                openText.setEnabled(true);
            }
        });

        openText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null){
                    // Only zhengText's selection is read, so whenever it is not selected the
                    // reported value is fan.
                    selectListener.onItemClick(v, zhengText.isSelected() ? "zheng" : "fan");
                }
            }
        });
    }

    private void initWindow(){
        setOutsideTouchable(true);
        setFocusable(true);
        // PopupWindow needs a non-null background for outside touches and the back key to dismiss
        // it on older Android releases.
        setBackgroundDrawable(new BitmapDrawable());
        // 全屏显示
        setHeight(-1);
        setWidth(-1);
    }

    public void setOnSelectListener(OnClickListener<String> selectListener){
        this.selectListener = selectListener;
    }
}

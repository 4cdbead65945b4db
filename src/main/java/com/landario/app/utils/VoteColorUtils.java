/*
 * Chooses display colors for a topic's vote options. A palette is picked from (loginuid + tid) %
 * 4. The selected option gets its dark shade, and the next option, wrapping to the first, gets its
 * light shade. Any other options get gray: dark for the first of them and light for the rest.
 */
package com.landario.app.utils;

import android.graphics.Color;

import com.landario.app.bean.TopicBean;
import com.landario.app.bean.VoteBean;

import java.util.ArrayList;

// 投票颜色对应关系
public class VoteColorUtils {
    public static final String blueDark = "#58aeff";
    public static final String blueLight = "#aed8ff";

    public static final String greenDark = "#4dd36d";
    public static final String greenLight = "#9ff3b2";

    public static final String yellowDark = "#ffc047";
    public static final String yellowLight = "#ffe2ab";

    public static final String orangeDark = "#fbae8c";
    public static final String orangeLight = "#ffdaca";

    public static final String grayDark = "#d3d1d1";
    public static final String grayLight = "#e9e9ea";

    public static int[] getVoteColors(TopicBean topic) {
        int voteCount = topic.vote.size();
        int[] voteColors = new int[voteCount];

        // 根据用户和话题计算颜色类型
        int colorType = 0;
        try {
            int loginuid = Integer.valueOf(topic.loginuid);
            int tid = Integer.valueOf(topic.tid);
            // Example: loginuid 7 and tid 10 give 17 % 4 = 1, the green pair. Unparseable ids
            // leave colorType 0. A negative sum can give a negative remainder, which falls through
            // to the default case.
            colorType = (loginuid + tid) % 4;
        } catch(Exception e) {
        }

        int selectedVoteIndex = getSelectedVoteIndex(topic.vote);

        //--- 默认的指定变量色
        int defaultDark = Color.parseColor(grayDark);
        int defaultLight = Color.parseColor(grayLight);

        //--- 指定颜色
        int dark = 0;
        int light = 0;
        switch (colorType) {
            case 0: // 蓝色
                dark = Color.parseColor(blueDark);
                light = Color.parseColor(blueLight);
                break;
            case 1:  //绿色
                dark = Color.parseColor(greenDark);
                light = Color.parseColor(greenLight);
                break;
            case 2: // 黄色
                dark = Color.parseColor(yellowDark);
                light = Color.parseColor(yellowLight);
                break;
            case 3: // 橘黄色
                dark = Color.parseColor(orangeDark);
                light = Color.parseColor(orangeLight);
                break;
            default: // Default 蓝色
                dark = Color.parseColor(blueDark);
                light = Color.parseColor(blueLight);
                break;
        }

        //--- 给投票赋值颜色,给选中的分配好颜色
        voteColors[selectedVoteIndex] = dark;
        if (selectedVoteIndex < (voteCount - 1)) {
            voteColors[selectedVoteIndex + 1] = light;
        } else if (voteCount > 1) {
            voteColors[0] = light;
        }

        //--- 给除了选中颜色分配其他的颜色
        if (voteCount > 2) {//且投票大于两项时，才需要用到灰色
            boolean usedDarkColor = false;
            for (int i = 0; i < voteCount; i++) {
                if (voteColors[i] == 0) {
                    if (!usedDarkColor) {
                        usedDarkColor = true;
                        voteColors[i] = defaultDark;
                    } else {
                        voteColors[i] = defaultLight;
                    }
                }
            }
        }
        return voteColors;
    }

    /**
     * Returns the index of the first selected option, or 0 when none is selected.
     */
    public static int getSelectedVoteIndex(ArrayList<VoteBean> voteArray) {
        int voteCount = voteArray.size();
        for (int i = 0; i < voteCount; i++) {
            if (voteArray.get(i).selected) {
                return i;
            }
        }
        return 0;
    }

}

/*
 * Maps user level values, mostly strings, to drawable resources and applies them to image views,
 * text views and layouts. It covers charm, wealth, skill, fans-group, medal, head-wear,
 * special-number and new-user badges. Static lists are filled once in the static initializer and
 * hold the icons in level order, so level n is looked up at index n-1. Empty, "null" or
 * non-numeric input is turned into level 1 before the lookup. The setUserLevel family combines
 * setCharmLevel and setRichLevel, sets each badge's visibility, and passes medal and head-wear ids
 * to the Fresco extension functions. Fans-group styling reads a comma-separated threshold list
 * from app config on first use, caches it, and uses it to pick one of six backgrounds and text
 * colours.
 */
package com.hn.library.utils;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every member is static and the class has no instance state; the icon lists are public, mutable
 * and shared by every caller, so changing them changes every later lookup.
 */
public class HnLevelUtil {
    /**
     * Index n-1 holds the wealth icon for level n, with 99 entries after static initialisation;
     * setRichLevel uses size() as the highest level it can show.
     */
    public static List<Integer> LEVELRICHDATA = new ArrayList<Integer>();   // 财富等级
    /**
     * Index n-1 holds the charm icon for level n, with 99 entries; setCharmLevel compares the
     * zero-based index against size() before reading.
     */
    public static List<Integer> LEVELCHARMDATA = new ArrayList<Integer>();  // 魅力等级
    /**
     * Five skill icons for levels 1 to 5; the skill methods never return the last entry because
     * level 5 takes a gender-specific icon instead.
     */
    public static List<Integer> LEVELSKILLDATA = new ArrayList<Integer>();  // 技能等级
    /**
     * Six backgrounds, one for each threshold segment in setFansGroupBg, which reads indices 0 to
     * 5 directly, so the list needs at least six entries.
     */
    public static List<Integer> LEVEL_FANS_GROUP = new ArrayList<Integer>(); // 守护团等级
    /**
     * Stays null until the first setFansGroupBg call that gets past its empty-list check;
     * addFansGroupLevelConfig then fills it with the thresholds in config order, and only the
     * first five are compared.
     */
    public static List<Integer> LEVEL_FANS_GROUP_CONFIG; // 守护团等级配置

    // 初始化 魅力等级列表
    static {
        // Adding in level order is what maps index n-1 to level n; inserting, removing or
        // reordering one add shifts the icon of every later level.
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_1);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_2);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_3);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_4);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_5);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_6);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_7);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_8);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_9);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_10);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_11);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_12);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_13);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_14);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_15);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_16);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_17);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_18);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_19);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_20);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_21);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_22);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_23);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_24);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_25);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_26);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_27);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_28);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_29);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_30);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_31);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_32);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_33);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_34);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_35);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_36);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_37);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_38);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_39);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_40);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_41);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_42);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_43);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_44);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_45);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_46);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_47);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_48);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_49);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_50);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_51);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_52);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_53);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_54);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_55);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_56);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_57);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_58);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_59);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_60);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_61);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_62);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_63);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_64);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_65);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_66);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_67);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_68);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_69);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_70);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_71);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_72);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_73);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_74);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_75);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_76);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_77);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_78);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_79);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_80);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_81);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_82);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_83);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_84);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_85);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_86);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_87);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_88);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_89);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_90);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_91);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_92);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_93);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_94);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_95);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_96);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_97);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_98);
        LEVELCHARMDATA.add(R.drawable.molive_icon_charm_lv_99);
        // 初始化 财富等级列表
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_1);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_2);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_3);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_4);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_5);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_6);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_7);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_8);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_9);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_10);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_11);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_12);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_13);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_14);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_15);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_16);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_17);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_18);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_19);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_20);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_21);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_22);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_23);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_24);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_25);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_26);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_27);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_28);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_29);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_30);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_31);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_32);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_33);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_34);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_35);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_36);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_37);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_38);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_39);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_40);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_41);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_42);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_43);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_44);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_45);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_46);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_47);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_48);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_49);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_50);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_51);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_52);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_53);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_54);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_55);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_56);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_57);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_58);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_59);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_60);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_61);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_62);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_63);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_64);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_65);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_66);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_67);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_68);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_69);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_70);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_71);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_72);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_73);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_74);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_75);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_76);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_77);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_78);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_79);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_80);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_81);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_82);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_83);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_84);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_85);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_86);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_87);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_88);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_89);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_90);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_91);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_92);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_93);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_94);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_95);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_96);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_97);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_98);
        LEVELRICHDATA.add(R.drawable.molive_icon_wealth_lv_99);
        // 初始化 技能等级列表
        LEVELSKILLDATA.add(R.drawable.icon_skill_lv_1);
        LEVELSKILLDATA.add(R.drawable.icon_skill_lv_2);
        LEVELSKILLDATA.add(R.drawable.icon_skill_lv_3);
        LEVELSKILLDATA.add(R.drawable.icon_skill_lv_4);
        LEVELSKILLDATA.add(R.drawable.icon_skill_lv_5);
        // 初始化守护团列表
        LEVEL_FANS_GROUP.add(R.drawable.icon_fans_level_bg_1);
        LEVEL_FANS_GROUP.add(R.drawable.icon_fans_level_bg_2);
        LEVEL_FANS_GROUP.add(R.drawable.icon_fans_level_bg_3);
        LEVEL_FANS_GROUP.add(R.drawable.icon_fans_level_bg_4);
        LEVEL_FANS_GROUP.add(R.drawable.icon_fans_level_bg_5);
        LEVEL_FANS_GROUP.add(R.drawable.icon_fans_level_bg_6);

    }
    /**
     * Returns the skill badge resource id instead of setting it on a view, using the same rules as
     * setSkillLevel; for example "3" gives icon_skill_lv_3 and "abc" gives icon_skill_lv_1.
     */
    public static int getSkillLevelIcon(String mGender, String level) {

        // The literal text "null" is treated like empty input, so a null value that was turned
        // into a string still shows level 1.
        if (TextUtils.isEmpty(level) || "null".equals(level)) {
            level = "1";
        }

        int valueLevel = 1;
        // On a parse failure valueLevel keeps its default of 1, because the exception is
        // swallowed; "2.5", "abc" and " 3" all end up as level 1.
        try {
            valueLevel = Integer.parseInt(level);
        } catch (Exception e) {

        }
        // Level 5, which equals the list size, shows a gender-specific icon instead of list entry
        // 5, so the last list entry is never returned. Levels below 1 or above 5 fall back to the
        // level 1 icon. Any gender other than "male", including null, gets the woman variant.
        if (valueLevel >= 1 && valueLevel <= LEVELSKILLDATA.size()) {
            if (valueLevel == LEVELSKILLDATA.size()) {
                if ("male".equals(mGender))
                    return R.drawable.icon_skill_lv_5_man;
                else
                    return R.drawable.icon_skill_lv_5_woman;
            } else
                return LEVELSKILLDATA.get(valueLevel - 1);
        } else
            return R.drawable.icon_skill_lv_1;
    }

    /**
     * Sets the skill badge on image with the same mapping as getSkillLevelIcon. "5" with gender
     * "male" shows icon_skill_lv_5_man, "5" with any other gender shows the woman variant, and "7"
     * or "0" shows the level 1 icon.
     */
    public static void setSkillLevel(ImageView image, String mGender, String level) {


        // A null view returns before any parsing, so nothing else runs.
        if (image == null) {
            return;
        }

        if (TextUtils.isEmpty(level) || "null".equals(level)) {
            level = "1";
        }

        int valueLevel = 1;
        try {
            valueLevel = Integer.parseInt(level);
        } catch (Exception e) {

        }
        if (valueLevel >= 1 && valueLevel <= LEVELSKILLDATA.size()) {
            if (valueLevel == LEVELSKILLDATA.size()) {
                if ("male".equals(mGender))
                    image.setImageResource(R.drawable.icon_skill_lv_5_man);
                else
                    image.setImageResource(R.drawable.icon_skill_lv_5_woman);
            } else
                image.setImageResource(LEVELSKILLDATA.get(valueLevel - 1));
        } else
            image.setImageResource(R.drawable.icon_skill_lv_1);
    }
    /**
     * 用户财富等级设置
     *
     * @param image 等级显示的 ImageView
     * @param level 等级数值
     */
    public static void setRichLevel(ImageView image, String level) {
        // A null view is ignored; the rest follows the same rules as the String-only overload
        // below.
        if (image == null) {
            return;
        }

        if (TextUtils.isEmpty(level) || "null".equals(level)) {
            level = "1";
        }

        int valueLevel = 1;
        try {
            valueLevel = Integer.parseInt(level);
            // Level 0 or below is shown as level 1. Values above 99, the size of LEVELRICHDATA, use
            // the fallback icon below.
            if (valueLevel <= 0) {
                valueLevel = 1;
            }
        } catch (Exception e) {

        }
        // Trace: "0" becomes 1 and reads index 0, "99" reads index 98 (the last entry), and "100"
        // fails this test and takes the else branch. Values of 0 or below are raised to 1 first,
        // so the index here is never negative.
        if (valueLevel <= LEVELRICHDATA.size()) {
            image.setImageResource(LEVELRICHDATA.get(valueLevel - 1));
        } else {
            image.setImageResource(R.drawable.molive_icon_charm_lv_1);
        }
    }

    /**
     * Returns the wealth resource id instead of setting it, for callers that apply it themselves.
     * "abc" stays 1 and gives the first wealth icon, "-4" is raised to 1, and "120" returns the
     * fallback id.
     */
    public static int setRichLevel(String level) {

        if (TextUtils.isEmpty(level) || "null".equals(level)) {
            level = "1";
        }

        int valueLevel = 1;
        try {
            valueLevel = Integer.parseInt(level);
            // Only runs after a successful parse; a failed parse never reaches it, but valueLevel
            // is already 1 in that case.
            if (valueLevel <= 0) {
                valueLevel = 1;
            }
        } catch (Exception e) {

        }
        if (valueLevel <= LEVELRICHDATA.size()) {
            return LEVELRICHDATA.get(valueLevel - 1);
        } else {
            return R.drawable.molive_icon_charm_lv_1;
        }
    }

    /**
     * 用户魅力等级设置
     *
     * @param image 等级显示的 ImageView
     * @param level 等级数值
     */
    public static void setCharmLevel(ImageView image, String level) {
        // Unlike the wealth setters, a level of 0 or below is not raised to 1 here; the
        // surrounding try handles that case instead.
        if (image == null) {
            return;
        }

        if (TextUtils.isEmpty(level) || "null".equals(level)) {
            level = "1";
        }

        int valueLevel = 1;
        try {
            valueLevel = Integer.parseInt(level);
        } catch (Exception e) {

        }
        try {
            // The outer try turns an out-of-range index into the fallback image. "0" gives index
            // -1, get throws IndexOutOfBoundsException, and the catch sets the fallback.
            if (LEVELCHARMDATA == null || LEVELCHARMDATA.size() <= 0) {
                image.setImageResource(R.drawable.molive_icon_wealth_lv_1);
            } else {
                // Trace: "99" gives index 98, the last entry; "100" gives 99, which is not below
                // the size of 99, so the fallback branch runs.
                if (valueLevel - 1 < LEVELCHARMDATA.size()) {
                    Log.d("数据请求", "levellevellevel:" + valueLevel);
                    image.setImageResource(LEVELCHARMDATA.get(valueLevel - 1));
                } else {
                    image.setImageResource(R.drawable.molive_icon_wealth_lv_1);
                }
            }
        } catch (Exception e) {
            image.setImageResource(R.drawable.molive_icon_wealth_lv_1);
        }
    }

    /**
     * 用户基本信息等级设置
     *
     * @param mIvCharm 魅力等级 ImageView
     * @param mCharmLv 魅力等级
     * @param mIvRich  财富等级 ImageView
     * @param mRichLv  财富等级
     */
    public static void setUserLevel(ImageView mIvCharm, String mCharmLv, ImageView mIvRich , String mRichLv) {
        // Delegates with a null medal view, so the medal branch of the six-argument overload is
        // skipped and "-1" is never read.
        setUserLevel(mIvCharm, mCharmLv, mIvRich, mRichLv, null, "-1");
    }

    /**
     * 用户基本信息等级设置
     *
     * @param mIvCharm 魅力等级 ImageView
     * @param mCharmLv 魅力等级
     * @param mIvRich  财富等级 ImageView
     * @param mRichLv  财富等级
     * @param mIvMedal 勋章 ImageView 值为 NULL,如果服务器没有勋章ID
     * @param mMedalLv 勋章ID值
     */
    public static void setUserLevel(ImageView mIvCharm, String mCharmLv, ImageView mIvRich, String mRichLv, FrescoImageView mIvMedal, String mMedalLv) {


        // mIvCharm and mIvRich are used without a null check, so callers must pass both. Only an
        // empty or null level hides a badge; the text "null" is not empty, so the view is shown
        // and the setter maps it to level 1.
        if (TextUtils.isEmpty(mCharmLv)) {
            mIvCharm.setVisibility(View.GONE);
        } else {

            mIvCharm.setVisibility(View.VISIBLE);
            setCharmLevel(mIvCharm, mCharmLv);

        }
        if (TextUtils.isEmpty(mRichLv)) {
            mIvRich.setVisibility(View.GONE);
        } else {

            mIvRich.setVisibility(View.VISIBLE);
            setRichLevel(mIvRich, mRichLv);
        }

        // Medal handling runs only when a medal view is passed. A non-empty mMedalLv is handed to
        // FrescoExtKt.setControllerOriginal as the image source; an empty one hides the view.
        if (mIvMedal != null) {
            if (!TextUtils.isEmpty(mMedalLv)) {
                mIvMedal.setVisibility(View.VISIBLE);
                FrescoExtKt.setControllerOriginal(mIvMedal, mMedalLv);
            } else {
                if (mIvMedal != null)
                    mIvMedal.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 用户基本信息等级设置（守护团）
     *
     * @param mIvCharm 魅力等级 ImageView
     * @param mCharmLv 魅力等级
     * @param mIvRich  财富等级 ImageView
     * @param mRichLv  财富等级
     * @param mIvMedal 勋章 ImageView 值为 NULL,如果服务器没有勋章ID
     * @param mMedalLv 勋章ID值
     */
    public static void setUserLevelWithFansGroup(ImageView mIvCharm, String mCharmLv, ImageView mIvRich, String mRichLv, FrescoImageView mIvMedal, String mMedalLv, FrescoImageView mIvHeadTitle, String mHeadTitleLv, RelativeLayout mFansGroupRelativeLayout, TextView mFansGroupNameTextView,
                                                                    TextView mFansGroupLevelTextView, String groupName, int level) {

        // Charm and wealth handling matches setUserLevel, and both views must be non-null here as
        // well.
        if (TextUtils.isEmpty(mCharmLv)) {
            mIvCharm.setVisibility(View.GONE);
        } else {
            mIvCharm.setVisibility(View.VISIBLE);
            setCharmLevel(mIvCharm, mCharmLv);
        }
        if (TextUtils.isEmpty(mRichLv)) {
            mIvRich.setVisibility(View.GONE);
        } else {
            mIvRich.setVisibility(View.VISIBLE);
            setRichLevel(mIvRich, mRichLv);
        }


        // Medal and fans-group badge are handled together, and only when all four related views
        // are non-null. If any one is null, neither badge is touched and both keep their previous
        // visibility.
        if (mIvMedal != null && mFansGroupRelativeLayout != null && mFansGroupNameTextView != null && mFansGroupLevelTextView != null) {

            // A non-empty group name takes priority over the medal: the fans-group badge is shown
            // and the medal hidden even when mMedalLv is set. The medal appears only when
            // groupName is empty.
            if (!TextUtils.isEmpty(groupName)) {
                mFansGroupRelativeLayout.setVisibility(View.VISIBLE);
                // setFansGroupBg also writes the level text and sets the font, so the setText two
                // lines below writes the same value again.
                setFansGroupBg(mFansGroupRelativeLayout, mFansGroupLevelTextView, level);
                mFansGroupNameTextView.setText(groupName);
                mFansGroupLevelTextView.setText(level + "");
                mIvMedal.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(mMedalLv)) {
                mIvMedal.setVisibility(View.VISIBLE);
                mFansGroupRelativeLayout.setVisibility(View.GONE);
                FrescoExtKt.setControllerOriginal(mIvMedal, mMedalLv);
            } else {
                // mIvMedal is already known to be non-null from the outer check; with no group
                // name and no medal id, both badges are hidden.
                if (mIvMedal != null) {
                    mIvMedal.setVisibility(View.GONE);
                    mFansGroupRelativeLayout.setVisibility(View.GONE);

                }
            }

        }

        // Head wear uses FrescoExtKt.setControllerHeadWear here, while the eight-argument
        // setUserLevel passes the same kind of id to setControllerOriginal.
        if (mIvHeadTitle != null) {
            if (!TextUtils.isEmpty(mHeadTitleLv)) {
                mIvHeadTitle.setVisibility(View.VISIBLE);
                FrescoExtKt.setControllerHeadWear(mIvHeadTitle, mHeadTitleLv);
            } else {
                if (mIvHeadTitle != null)
                    mIvHeadTitle.setVisibility(View.GONE);
            }

        }

    }


    /**
     * 用户基本信息等级设置
     *
     * @param mIvCharm    魅力等级 ImageView
     * @param mCharmLv    魅力等级
     * @param mIvRich     财富等级 ImageView
     * @param mRichLv     财富等级
     * @param mIvMedal    勋章 ImageView 值为 NULL,如果服务器没有勋章ID
     * @param mMedalLv    勋章ID值
     * @param mIvHeadTitle 头饰
     * @param mHeadTitleLv 头饰ID值
     */
    public static void setUserLevel(ImageView mIvCharm, String mCharmLv, ImageView mIvRich, String mRichLv, FrescoImageView mIvMedal, String mMedalLv, FrescoImageView mIvHeadTitle, String mHeadTitleLv) {
        // Logs all four input values under the mImgLog tag before applying them, which helps trace
        // which id reached which view.
        Log.d("mImgLog", "设置图片 111 mHeadTitleLv："+ mHeadTitleLv + " mCharmLv:" + mCharmLv + " mRichLv:" + mRichLv+ " mMedalLv:" + mMedalLv);

        if (TextUtils.isEmpty(mCharmLv)) {
            mIvCharm.setVisibility(View.GONE);
        } else {

            mIvCharm.setVisibility(View.VISIBLE);
            setCharmLevel(mIvCharm, mCharmLv);

        }
        if (TextUtils.isEmpty(mRichLv)) {
            mIvRich.setVisibility(View.GONE);
        } else {

            mIvRich.setVisibility(View.VISIBLE);
            setRichLevel(mIvRich, mRichLv);
        }

        // Same medal handling as the six-argument overload: show and load a non-empty id, hide on
        // an empty one.
        if (mIvMedal != null) {
            if (!TextUtils.isEmpty(mMedalLv)) {
                mIvMedal.setVisibility(View.VISIBLE);
                FrescoExtKt.setControllerOriginal(mIvMedal, mMedalLv);
            } else {
                if (mIvMedal != null)
                    mIvMedal.setVisibility(View.GONE);
            }
        }
        // The outer check guarantees mIvHeadTitle is non-null, so the hide in the else branch
        // always runs when mHeadTitleLv is empty.
        if (mIvHeadTitle != null) {
            if (!TextUtils.isEmpty(mHeadTitleLv)) {
                mIvHeadTitle.setVisibility(View.VISIBLE);
                Log.d("mImgLog", "设置图片  mHeadTitleLv："+ mHeadTitleLv);
                FrescoExtKt.setControllerOriginal(mIvHeadTitle, mHeadTitleLv);
            } else {
                if (mIvHeadTitle != null)
                    Log.d("mImgLog", "设置图片  mIvHeadTitle 隐藏："+ "");
                mIvHeadTitle.setVisibility(View.GONE);
            }

        }

    }


    /**
     * 用户基本信息等级设置，靓号
     *
     * @param mIvCharm 魅力等级 ImageView
     * @param mCharmLv 魅力等级
     * @param mIvRich  财富等级 ImageView
     * @param mRichLv  财富等级
     * @param mIvMedal 勋章 ImageView 值为 NULL,如果服务器没有勋章ID
     * @param mMedalLv 勋章ID值
     * @param mIvUserNumber 靓号 ImageView
     * @param mUserNumberLv 靓号ID值
     */
    public static void setUserLevelAndNumber(ImageView mIvCharm, String mCharmLv, ImageView mIvRich, String mRichLv, FrescoImageView mIvMedal, String mMedalLv, ImageView mIvUserNumber, String mUserNumberLv) {

        // Charm, wealth and medal handling follow the six-argument setUserLevel; mIvCharm and
        // mIvRich must be non-null.
        if (TextUtils.isEmpty(mCharmLv)) {
            mIvCharm.setVisibility(View.GONE);
        } else {

            mIvCharm.setVisibility(View.VISIBLE);
            setCharmLevel(mIvCharm, mCharmLv);

        }
        if (TextUtils.isEmpty(mRichLv)) {
            mIvRich.setVisibility(View.GONE);
        } else {

            mIvRich.setVisibility(View.VISIBLE);
            setRichLevel(mIvRich, mRichLv);
        }

        if (mIvMedal != null) {
            if (!TextUtils.isEmpty(mMedalLv)) {
                mIvMedal.setVisibility(View.VISIBLE);
                FrescoExtKt.setControllerOriginal(mIvMedal, mMedalLv);
            } else {
                if (mIvMedal != null)
                    mIvMedal.setVisibility(View.GONE);
            }
        }
        // Only the visibility of mIvUserNumber changes, and this method sets no image on it. It is
        // shown exactly when HnUserControl.isGoodUserNumber returns true for mUserNumberLv with an
        // empty second argument.
        if (mIvUserNumber != null) {
            if (HnUserControl.getInstance().isGoodUserNumber(mUserNumberLv,"")) {
                mIvUserNumber.setVisibility(View.VISIBLE);
            } else {
                mIvUserNumber.setVisibility(View.GONE);
            }

        }

    }


    /**
     * 守护团等级列表对应的显示
     */
    private static void addFansGroupLevelConfig() {
        // Creates the list on first use, then appends one integer for each comma-separated item of
        // the config string; for "5,10,20,30,50" the list becomes [5, 10, 20, 30, 50].
        if (LEVEL_FANS_GROUP_CONFIG == null) {
            LEVEL_FANS_GROUP_CONFIG = new ArrayList<>();
        }
        try {
            if (!TextUtils.isEmpty(HnAppConfigUtil.getFansGroupLevelConfig())) {
                // getFansGroupLevelConfig is called twice, once for the emptiness test and once
                // for the split. Items are not trimmed, so "5, 10" makes parseInt throw on " 10".
                List<String> levelConfigList = Arrays.asList(HnAppConfigUtil.getFansGroupLevelConfig().split(","));
                for (int i = 0; i < levelConfigList.size(); i++) {
                    // A parse failure ends the loop through the catch, and items parsed before it
                    // stay in the list. Because the list is then non-empty, setFansGroupBg does
                    // not call this method again.
                    LEVEL_FANS_GROUP_CONFIG.add(Integer.parseInt(levelConfigList.get(i)));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置守护团背景（等级为文字，不是整数时按 1 级）
     */
    public static void setFansGroupBg(RelativeLayout relativeLayout, TextView view, String level) {
        // Null or non-numeric text such as "abc" keeps level 1; the int overload then does all the
        // work.
        int valueLevel = 1;
        try {
            valueLevel = Integer.parseInt(level);
        } catch (Exception e) {
        }
        setFansGroupBg(relativeLayout, view, valueLevel);
    }

    /**
     * 设置守护团背景
     */
    public static void setFansGroupBg(RelativeLayout relativeLayout, TextView view, int level) {
        // A null text view returns at once, leaving the layout background unchanged.
        if (view == null) {
            return;
        }
        try {
            // With no backgrounds available, the first background id is set directly and no text,
            // font or colour is applied.
            if (LEVEL_FANS_GROUP == null || LEVEL_FANS_GROUP.size() == 0) {
                relativeLayout.setBackgroundResource(R.drawable.icon_fans_level_bg_1);
                return;
            }

            // Thresholds are loaded on first use and cached. Later calls reuse them, so a config
            // change takes effect only while the cached list is still null or empty.
            if (LEVEL_FANS_GROUP_CONFIG == null || LEVEL_FANS_GROUP_CONFIG.size() <= 0) {
                addFansGroupLevelConfig();
            }

            //等级数字距离右边的宽度调整
            if (view.getLayoutParams() != null && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Levels of two or more digits get a 4dp right margin and single digits get 8dp,
                // converted to pixels with HnUtils.dip2px; the params are set back so the layout
                // picks up the change.
                if (level >= 10) {
                    params.rightMargin = HnUtils.dip2px(HnUiUtils.getContext(),4);
                } else {
                    params.rightMargin = HnUtils.dip2px(HnUiUtils.getContext(),8);
                }
                view.setLayoutParams(params);

            }
            // Text and typeface are applied here, before the segment choice, so they are already
            // set even if the threshold lookup below throws.
            view.setText(level + ""); //赋值
            // The typeface is created from the fonts/DIN_Alternate_Bold.ttf asset on every call;
            // it is not cached between calls.
            Typeface typeface = Typeface.createFromAsset(HnUiUtils.getContext().getAssets(), "fonts/DIN_Alternate_Bold.ttf");
            view.setTypeface(typeface);

            //第一个等级段
            if (level < LEVEL_FANS_GROUP_CONFIG.get(0)) {
                relativeLayout.setBackgroundResource(LEVEL_FANS_GROUP.get(0));
                view.setTextColor(ContextCompat.getColor(HnUiUtils.getContext(), R.color.color_fans_group_brand_text_1));
            }

            //第二个等级段
            else if (level < LEVEL_FANS_GROUP_CONFIG.get(1)) {
                relativeLayout.setBackgroundResource(LEVEL_FANS_GROUP.get(1));
                view.setTextColor(ContextCompat.getColor(HnUiUtils.getContext(), R.color.color_fans_group_brand_text_2));
            }

            //第三个等级段
            else if (level < LEVEL_FANS_GROUP_CONFIG.get(2)) {
                relativeLayout.setBackgroundResource(LEVEL_FANS_GROUP.get(2));
                view.setTextColor(ContextCompat.getColor(HnUiUtils.getContext(), R.color.color_fans_group_brand_text_3));
            }

            //第四个等级段
            else if (level < LEVEL_FANS_GROUP_CONFIG.get(3)) {
                relativeLayout.setBackgroundResource(LEVEL_FANS_GROUP.get(3));
                view.setTextColor(ContextCompat.getColor(HnUiUtils.getContext(), R.color.color_fans_group_brand_text_4));
            }

            //第五个等级段
            else if (level < LEVEL_FANS_GROUP_CONFIG.get(4)) {
                relativeLayout.setBackgroundResource(LEVEL_FANS_GROUP.get(4));
                view.setTextColor(ContextCompat.getColor(HnUiUtils.getContext(), R.color.color_fans_group_brand_text_5));
            }

            //第六个等级段
            else {
                // Reached when level is at or above the fifth threshold; this last segment has no
                // upper bound.
                relativeLayout.setBackgroundResource(LEVEL_FANS_GROUP.get(5));
                view.setTextColor(ContextCompat.getColor(HnUiUtils.getContext(), R.color.color_fans_group_brand_text_6));
            }


        } catch (Exception e) {
            // Fallback to the first background and first text colour. Any margin, text and font
            // already set earlier in the try stay in place.
            relativeLayout.setBackgroundResource(LEVEL_FANS_GROUP.get(0));
            view.setTextColor(ContextCompat.getColor(HnUiUtils.getContext(), R.color.color_fans_group_brand_text_1));

        }


    }

    /**
     * If HnUserControl.isUserHaveOrganization is false, the generic icon_new_user_type is shown
     * whatever newUserType is. Otherwise "1", "2" and "3" pick the pink, blue and violet icons,
     * and an empty or any other value clears the image.
     */
    public static void setNewUserIcon(ImageView imageView, String newUserType) {

        if (imageView == null) {
            return;
        }
        if (!HnUserControl.getInstance().isUserHaveOrganization()) {
            imageView.setImageResource(R.drawable.icon_new_user_type);
            return;
        }

        if (TextUtils.isEmpty(newUserType)) {
            // Clearing the drawable removes any icon left on the same view from an earlier call.
            imageView.setImageDrawable(null);
            return;
        }
        // The branches only compare strings with equals, which cannot throw on a null argument;
        // the catch covers a failure inside setImageResource and also clears the image.
        try {

            if ("1".equals(newUserType)) {
                imageView.setImageResource(R.drawable.icon_new_user_pink);
            } else if ("2".equals(newUserType)) {
                imageView.setImageResource(R.drawable.icon_new_user_blue);
            } else if ("3".equals(newUserType)) {
                imageView.setImageResource(R.drawable.icon_new_user_violet);
            } else {
                imageView.setImageDrawable(null);
            }

        } catch (Exception e) {

            imageView.setImageDrawable(null);
        }


    }


    /**
     * Same order of decisions as the ImageView setNewUserIcon, but the icon is set as the text
     * view's right drawable, and 0 is passed to clear it.
     */
    public static void setRightNewUserIcon(HnSkinTextView textView, String newUserType) {


        if (textView == null) {
            return;
        }

        // Without an organisation the generic right icon is shown even when newUserType is empty,
        // because this check runs before the empty check.
        if (!HnUserControl.getInstance().isUserHaveOrganization()) {
            textView.setRightDrawable(R.drawable.icon_new_user_type);
            return;
        }

        if (TextUtils.isEmpty(newUserType)) {
            textView.setRightDrawable(0);
            return;
        }

        try {

            if ("1".equals(newUserType)) {

                textView.setRightDrawable(R.drawable.icon_new_user_pink);
            } else if ("2".equals(newUserType)) {
                textView.setRightDrawable(R.drawable.icon_new_user_blue);
            } else if ("3".equals(newUserType)) {
                textView.setRightDrawable(R.drawable.icon_new_user_violet);
            } else {
                textView.setRightDrawable(0);
            }

        } catch (Exception e) {
            textView.setRightDrawable(0);
        }


    }


    /**
     * Same order of decisions as setRightNewUserIcon, but the icon goes into the left drawable
     * slot; 0 clears it.
     */
    public static void setNewUserIcon(HnSkinTextView textView, String newUserType) {


        if (textView == null) {
            return;
        }

        if (!HnUserControl.getInstance().isUserHaveOrganization()) {
            textView.setLeftDrawable(R.drawable.icon_new_user_type);
            return;
        }

        if (TextUtils.isEmpty(newUserType)) {
            textView.setLeftDrawable(0);
            return;
        }

        try {

            if ("1".equals(newUserType)) {

                textView.setLeftDrawable(R.drawable.icon_new_user_pink);
            } else if ("2".equals(newUserType)) {
                textView.setLeftDrawable(R.drawable.icon_new_user_blue);
            } else if ("3".equals(newUserType)) {
                textView.setLeftDrawable(R.drawable.icon_new_user_violet);
            } else {
                textView.setLeftDrawable(0);
            }

        } catch (Exception e) {
            textView.setLeftDrawable(0);
        }


    }

    /**
     * Sets a new-user icon on the left and a gender icon on the right in one call. Gender "male"
     * picks icon_boy_single, and any other value, including null, picks icon_gril_single.
     */
    public static void setNewUserIcon(HnSkinTextView textView, String newUserType, String mGender) {


        if (textView == null) {
            return;
        }

        // The empty-type check comes before the organisation check. An empty newUserType therefore
        // shows no left icon even for a user without an organisation, unlike the two-argument
        // overloads, which show the generic icon.
        if (TextUtils.isEmpty(newUserType)) {

            if ("male".equals(mGender)) {

                textView.setLeftAndRightDrawable(0, R.drawable.icon_boy_single);
            } else {

                textView.setLeftAndRightDrawable(0, R.drawable.icon_gril_single);
            }
            return;
        }

        // Without an organisation, any non-empty type gets the generic left icon; for example,
        // type "2" still shows icon_new_user_type, not the blue one.
        if (!HnUserControl.getInstance().isUserHaveOrganization()) {

            if ("male".equals(mGender)) {

                textView.setLeftAndRightDrawable(R.drawable.icon_new_user_type, R.drawable.icon_boy_single);
            } else {

                textView.setLeftAndRightDrawable(R.drawable.icon_new_user_type, R.drawable.icon_gril_single);
            }
            return;
        }
        try {

            // Types "1", "2" and "3" pick the pink, blue and violet left icons; the right icon
            // depends only on gender in every branch.
            if ("1".equals(newUserType)) {
                if ("male".equals(mGender)) {

                    textView.setLeftAndRightDrawable(R.drawable.icon_new_user_pink, R.drawable.icon_boy_single);
                } else {

                    textView.setLeftAndRightDrawable(R.drawable.icon_new_user_pink, R.drawable.icon_gril_single);
                }

            } else if ("2".equals(newUserType)) {

                if ("male".equals(mGender)) {

                    textView.setLeftAndRightDrawable(R.drawable.icon_new_user_blue, R.drawable.icon_boy_single);
                } else {

                    textView.setLeftAndRightDrawable(R.drawable.icon_new_user_blue, R.drawable.icon_gril_single);
                }

            } else if ("3".equals(newUserType)) {
                if ("male".equals(mGender)) {

                    textView.setLeftAndRightDrawable(R.drawable.icon_new_user_violet, R.drawable.icon_boy_single);
                } else {

                    textView.setLeftAndRightDrawable(R.drawable.icon_new_user_violet, R.drawable.icon_gril_single);
                }

            } else {

                // Unknown types such as "4" clear the left icon but still show the gender icon on
                // the right.
                if ("male".equals(mGender)) {

                    textView.setLeftAndRightDrawable(0, R.drawable.icon_boy_single);
                } else {

                    textView.setLeftAndRightDrawable(0, R.drawable.icon_gril_single);
                }

            }

        } catch (Exception e) {

            // On any exception the left icon is cleared and the gender icon is still applied, so
            // the right slot is never left without a gender icon by this method.
            if ("male".equals(mGender)) {

                textView.setLeftAndRightDrawable(0, R.drawable.icon_boy_single);
            } else {

                textView.setLeftAndRightDrawable(0, R.drawable.icon_gril_single);
            }

        }


    }
}

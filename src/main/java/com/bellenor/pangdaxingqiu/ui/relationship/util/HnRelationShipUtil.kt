/*
 * Maps a relationship category id to a label and dresses an avatar with the matching border frame
 * and level text. Both functions use the same id set as the banner adapter: "1", "2", "3" and "5"
 * have their own values, and every other id gets the default.
 */
package com.bellenor.pangdaxingqiu.ui.relationship.util

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import com.hn.library.ext.setBitmapSample
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.bellenor.pangdaxingqiu.R

class HnRelationShipUtil {
    companion object{
        /**
         * A null or unknown id falls to else, which returns the same label as the initial value.
         * Example: "4" returns 挚友.
         */
        fun getRelationShipType(relationId: String?): String {
            var relationType="挚友"
            when (relationId) {
                "1" -> {
                    relationType="小跟班"
                }
                "2" -> {
                    relationType="兄弟"
                }
                "3" -> {
                    relationType="闺蜜"
                }

                "5" -> {
                    relationType="情侣"
                }
                else -> {
                    relationType="挚友"
                }
            }
            return relationType
        }

        /**
         * Each view is optional and each step runs only for a non-null view, so callers may pass
         * null for parts they don't show.
         */
        fun setUserRelationHeader(relationId: String?, lv: String?, headerUrl: String?,fivHeader:FrescoImageView?,ivBorder:ImageView?,tvLv:TextView?){
            fivHeader?.setControllerDefStatic(headerUrl)
            // The default stays in place when the else branch runs, so an unknown id gets the
            // friend border.
            var borderId=R.drawable.icon_relation_ship_friend_wear_big
            ivBorder?.apply {
                when (relationId) {
                    "1" -> {
                        borderId=R.drawable.icon_relation_ship_attendant_wear_big
                    }
                    "2" -> {
                        borderId=R.drawable.icon_relation_ship_brother_wear_big
                    }
                    "3" -> {
                        borderId=R.drawable.icon_relation_ship_confidante_wear_big
                    }

                    "5" -> {
                        borderId=R.drawable.icon_relation_ship_lovers_wear_big
                    }
                    else -> {

                    }
                }
                setBitmapSample(borderId)
            }
            tvLv?.apply {
                // lv is inserted as given, e.g. "12" shows as LV12.
                text="LV$lv"
                typeface = Typeface.createFromAsset(context.assets, "fonts/DIN_Alternate_Bold.ttf")
            }
        }
    }

}

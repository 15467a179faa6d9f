/*
 * Binds one cell of a level strip with a fixed width, showing "V" plus the level number plus a
 * gender-chosen name. Each cell has left and right connector views, and their drawables and the
 * text colour depend on whether the cell's level equals myLevel, is below it, or is above it. The
 * cell's position also decides which connectors show and what padding the label gets, so the first
 * and last cells close off the ends of the strip. technician_level_level is a string parsed with
 * toInt on every bind, so a non-numeric level throws.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnUserControl
import com.hn.library.ext.Otherwise
import com.hn.library.ext.WithData
import com.hn.library.ext.getResDrawable
import com.hn.library.utils.HnUtils
import com.seldarel.model.HnSkillLevelModel
import com.bellenor.pangdaxingqiu.R

class HnSkillLevelNameAdapter(private val itemWidth: Int, private val myLevel: Int) :
    BaseQuickAdapter<HnSkillLevelModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_skill_level_name_item) {

    override fun convert(holder: BaseViewHolder, item: HnSkillLevelModel.DBean.ListBean) {
        // Every cell gets the same width, whatever its label length.
        val layoutParams = holder.itemView.layoutParams
        layoutParams.width = itemWidth
        holder.itemView.layoutParams = layoutParams

        // A name of the form "a/b" holds the male part before the slash and the other after it
        val levelName = item.technician_level_name
        val nameExt = if (levelName.contains("/")) {
            // Only the first slash is used, so for "Alpha/Beta" a "male" user sees "Alpha" and
            // every other gender value sees "Beta".
            val genderExt = if ("male" == HnUserControl.instance.userGender) {
                WithData(levelName.substring(0, levelName.indexOf("/")))
            } else {
                Otherwise
            }
            val genderName = when (genderExt) {
                is Otherwise -> levelName.substring(levelName.indexOf("/") + 1, levelName.length)
                is WithData -> genderExt.data
            }
            WithData(genderName)
        } else {
            Otherwise
        }
        val displayName = when (nameExt) {
            is Otherwise -> levelName
            is WithData -> nameExt.data
        }
        // For level "3" and name "Alpha" the label reads "V3Alpha".
        holder.setText(
            R.id.tvLevelName, "V" + item.technician_level_level + displayName
        )
        // The marker icon shows only on the cell whose level equals myLevel.
        holder.setVisible(
            R.id.ivV, myLevel == item.technician_level_level.toInt()
        )

        // The first cell has no left connector and the last has no right connector, so the strip
        // has open ends. A single item hides both.
        holder.setVisible(R.id.viewLevelLeft, holder.adapterPosition != 0)
        holder.setVisible(R.id.viewLevelRight, holder.adapterPosition != itemCount - 1)

        // The first label is padded 14dp from the left and the last 10dp from the right, and
        // middle labels have their padding reset because holders are recycled.
        when (holder.adapterPosition) {
            0 -> holder.getView<TextView>(R.id.tvLevelName)
                .setPadding(HnUtils.dip2px(context, 14f), 0, 0, 0)
            itemCount - 1 -> holder.getView<TextView>(R.id.tvLevelName)
                .setPadding(0, 0, HnUtils.dip2px(context, 10f), 0)
            else -> holder.getView<TextView>(R.id.tvLevelName).setPadding(0, 0, 0, 0)

        }

        when {
            // This is the user's own level. The left connector is filled and the right one is
            // transparent, which marks where progress stops.
            myLevel == item.technician_level_level.toInt() -> {
                when {
                    // At position 0 only the right connector is visible, so it is the only one
                    // that gets a background.
                    holder.adapterPosition == 0 -> {
                        holder.getView<View>(R.id.viewLevelRight).background =
                            context.getResDrawable(
                                R.drawable.shape_main_left_transparent
                            )
                    }
                    // At the last position only the left connector is visible and gets the rounded
                    // right-end shape.
                    holder.adapterPosition + 1 == itemCount -> {
                        holder.getView<View>(R.id.viewLevelLeft).background =
                            context.getResDrawable(
                                R.drawable.shape_main_right_radius_4
                            )
                    }
                    else -> {
                        holder.getView<View>(R.id.viewLevelLeft).background =
                            context.getResDrawable(
                                R.drawable.shape_main_left
                            )
                        holder.getView<View>(R.id.viewLevelRight).background =
                            context.getResDrawable(
                                R.drawable.shape_main_right_transparent
                            )
                    }
                }
                // The current level and levels already passed share the main text colour.
                holder.setTextColor(
                    R.id.tvLevelName,
                    ContextCompat.getColor(context, R.color.comm_text_color_main)
                )
            }
            // These are levels below the user's own, which are passed, so both connectors in
            // middle cells use the filled shape_main_left.
            myLevel > item.technician_level_level.toInt() -> {
                when {
                    holder.adapterPosition == 0 -> {
                        holder.getView<View>(R.id.viewLevelRight).background =
                            context.getResDrawable(
                                R.drawable.shape_main_left_radius_4
                            )
                    }
                    holder.adapterPosition + 1 == itemCount -> {
                        holder.getView<View>(R.id.viewLevelLeft).background =
                            context.getResDrawable(
                                R.drawable.shape_main_right_radius_4
                            )
                    }
                    else -> {
                        holder.getView<View>(R.id.viewLevelLeft).background =
                            context.getResDrawable(
                                R.drawable.shape_main_left
                            )
                        holder.getView<View>(R.id.viewLevelRight).background =
                            context.getResDrawable(
                                R.drawable.shape_main_left
                            )
                    }
                }
                holder.setTextColor(
                    R.id.tvLevelName,
                    ContextCompat.getColor(context, R.color.comm_text_color_main)
                )
            }
            else -> {
                when {
                    holder.adapterPosition == 0 -> {
                        holder.getView<View>(R.id.viewLevelRight).background =
                            context.getResDrawable(
                                R.drawable.shape_main_left_radius_4_transparent
                            )
                    }
                    holder.adapterPosition + 1 == itemCount -> {
                        holder.getView<View>(R.id.viewLevelLeft).background =
                            context.getResDrawable(
                                R.drawable.shape_main_right_radius_4_transparent
                            )
                    }
                    else -> {
                        holder.getView<View>(R.id.viewLevelLeft).background =
                            context.getResDrawable(
                                R.drawable.shape_main_left_transparent
                            )
                        holder.getView<View>(R.id.viewLevelRight).background =
                            context.getResDrawable(
                                R.drawable.shape_main_right_transparent
                            )
                    }
                }
                holder.setTextColor(
                    R.id.tvLevelName,
                    ContextCompat.getColor(context, R.color.comm_text_color_black_s)
                )
            }
        }

    }

}

package com.bellenor.pangdaxingqiu.ui.music

import androidx.fragment.app.Fragment

/**
 * 空布局
 */
class HnEmptyFragment : Fragment()
{

}

/*
 * Hosts one skill fragment in the mHomeBlankFrame container and passes scroll-to-top, visibility,
 * resume and pause calls on to it. Each of these calls does nothing until onViewCreated has set
 * the child.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bellenor.pangdaxingqiu.R;

public class HnHomeBlankFragment extends Fragment {

    /**
     * Does nothing if called before onViewCreated has set up the child.
     */
    public void scrollToTop() {
        if (mSkillFragment != null) {
            mSkillFragment.scrollToTop();
        }
    }

    private HnHomeRecommondSkillNewFragment mSkillFragment;//技能

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
        // Inflated with no parent, so the container argument is not used.
        return View.inflate(getActivity(), R.layout.fragment_home_blank, null);
    }

    /**
     * 是否显示技能
     */
    public boolean isShowSkill(){
        // True only when the child exists and is not hidden.
        if (mSkillFragment == null)
            return false;
        return !mSkillFragment.isHidden();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A skill fragment already held by the child manager is reused; otherwise a new one is
        // added. commitAllowingStateLoss avoids the exception a plain commit throws after state
        // has been saved.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.mHomeBlankFrame);
        if (existing instanceof HnHomeRecommondSkillNewFragment) {
            mSkillFragment = (HnHomeRecommondSkillNewFragment) existing;
            return;
        }
        mSkillFragment = HnHomeRecommondSkillNewFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(R.id.mHomeBlankFrame, mSkillFragment)
                .commitAllowingStateLoss();
    }

    //页面显示
    public void pageResume() {
        if (mSkillFragment!=null){
            mSkillFragment.pageResume();
        }
    }
    //页面暂停
    public void pagePause() {
        // Pausing also stops any voice the child is playing.
        if (mSkillFragment!=null){
            mSkillFragment.pagePause();
            mSkillFragment.stopPlayingVoice();
        }

    }
}

package com.bellenor.pangdaxingqiu.ui.skillauth.activity;

import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

/**
 * 技能认证流程中的问答网页：与普通网页相同，单独成类以便认证提交成功后按类关闭
 */
public class HnWebQuestionActivity extends HnWebActivity {
}

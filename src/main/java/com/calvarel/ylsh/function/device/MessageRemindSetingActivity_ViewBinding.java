/*
 * Fills MessageRemindSetingActivity's title bar, twenty-five rows, twenty-five check boxes and
 * empty view from the inflated layout, and makes twenty-three of the boxes forward debounced
 * clicks to the single onClick. Each clickable box is fetched once as a plain View and cast for
 * the activity field. The same view is also kept in a private holder here, because unbind needs it
 * to detach the listener after the activity field has been nulled. Construct this after the
 * content view is set, and call unbind at most once.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

/**
 * Binds MessageRemindSetingActivity's rows, check boxes and empty view. The activity's @OnClick
 * lists its check boxes by numeric id; res/values/public.xml pins those numbers to the cb_* ids
 * used here (cb_contact and cb_instagram are not in that list, so they get no click). Every
 * listed box, including "all", goes to onClick. Every view is required.
 */
public class MessageRemindSetingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; unbind reads null here as the sign that
   * the binding is already cleared.
   */
  private MessageRemindSetingActivity target;

  /**
   * There is one holder for each check box that got a listener, twenty-three in all. They exist
   * only for unbind, which nulls the activity fields first and still has to remove each listener
   * from the same view object.
   */
  private View viewCbSms;
  private View viewCbWechat;
  private View viewCbQq;
  private View viewCbFacebook;
  private View viewCbTwitter;
  private View viewCbSkype;
  /**
   * The holder name follows the cb_whatspp id, not the cb_whatsapp field it pairs with.
   */
  private View viewCbWhatspp;
  private View viewCbViber;
  private View viewCbLinkedin;
  private View viewCbLine;
  private View viewCbKakaoTalk;
  private View viewCbZalo;
  private View viewCbDingding;
  private View viewCbWeibo;
  private View viewCbZfb;
  private View viewCbTeams;
  private View viewCbSnapchat;
  private View viewCbOther;
  private View viewCbMessenger;
  private View viewCbTelegram;
  private View viewCbVk;
  private View viewCbOutlook;
  private View viewCbAll;

  /**
   * The search is rooted at the window's decor view, so this form works only once the activity's
   * content view is set. Before that, the first required lookup, the title bar, throws
   * IllegalStateException.
   */
  public MessageRemindSetingActivity_ViewBinding(MessageRemindSetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it. source can be any view
   * whose subtree holds every id used here, not only the decor view.
   */
  public MessageRemindSetingActivity_ViewBinding(final MessageRemindSetingActivity target, View source) {
    this.target = target;

    View view;
    // The third argument only builds the exception message when the view is absent or has the
    // wrong class, so keep it matching the field name when renaming.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // Rows get no listener from this binding; they are only handed to the activity as
    // RelativeLayout fields. If a layout uses another class for one of these ids, the cast fails
    // here.
    target.smsRl = Utils.findRequiredViewAsType(source, R.id.rl_sms_remind, "field 'smsRl'", RelativeLayout.class);
    target.wechatRl = Utils.findRequiredViewAsType(source, R.id.rl_wechat_remind_set, "field 'wechatRl'", RelativeLayout.class);
    target.qqRl = Utils.findRequiredViewAsType(source, R.id.rl_qq_remind_set, "field 'qqRl'", RelativeLayout.class);
    target.dingdingRl = Utils.findRequiredViewAsType(source, R.id.rl_dingding_remind_set, "field 'dingdingRl'", RelativeLayout.class);
    target.weiboRl = Utils.findRequiredViewAsType(source, R.id.rl_weibo_remind_set, "field 'weiboRl'", RelativeLayout.class);
    target.zfbRl = Utils.findRequiredViewAsType(source, R.id.rl_zfb_remind_set, "field 'zfbRl'", RelativeLayout.class);
    target.teamsRl = Utils.findRequiredViewAsType(source, R.id.rl_teams_remind_set, "field 'teamsRl'", RelativeLayout.class);
    target.facebookRl = Utils.findRequiredViewAsType(source, R.id.rl_facebook_remind_set, "field 'facebookRl'", RelativeLayout.class);
    target.twitterRl = Utils.findRequiredViewAsType(source, R.id.rl_twitter_remind_set, "field 'twitterRl'", RelativeLayout.class);
    target.whatsappRl = Utils.findRequiredViewAsType(source, R.id.rl_whatsapp_remind_set, "field 'whatsappRl'", RelativeLayout.class);
    target.snapchatRl = Utils.findRequiredViewAsType(source, R.id.rl_snapchat_remind_set, "field 'snapchatRl'", RelativeLayout.class);
    target.instagramRl = Utils.findRequiredViewAsType(source, R.id.rl_instagram_remind_set, "field 'instagramRl'", RelativeLayout.class);
    target.messengerRl = Utils.findRequiredViewAsType(source, R.id.rl_messenger_remind_set, "field 'messengerRl'", RelativeLayout.class);
    target.linkedinRl = Utils.findRequiredViewAsType(source, R.id.rl_linkedin_remind_set, "field 'linkedinRl'", RelativeLayout.class);
    target.skypeRl = Utils.findRequiredViewAsType(source, R.id.rl_skype_remind_set, "field 'skypeRl'", RelativeLayout.class);
    target.kakaoRl = Utils.findRequiredViewAsType(source, R.id.rl_kakaotalk_remind_set, "field 'kakaoRl'", RelativeLayout.class);
    target.telegramRl = Utils.findRequiredViewAsType(source, R.id.rl_telegram_remind_set, "field 'telegramRl'", RelativeLayout.class);
    target.vkRl = Utils.findRequiredViewAsType(source, R.id.rl_vk_remind_set, "field 'vkRl'", RelativeLayout.class);
    target.zaloRl = Utils.findRequiredViewAsType(source, R.id.rl_zalo_remind_set, "field 'zaloRl'", RelativeLayout.class);
    target.viberRl = Utils.findRequiredViewAsType(source, R.id.rl_viber_remind_set, "field 'viberRl'", RelativeLayout.class);
    target.lineRl = Utils.findRequiredViewAsType(source, R.id.rl_line_remind_set, "field 'lineRl'", RelativeLayout.class);
    target.otherRl = Utils.findRequiredViewAsType(source, R.id.rl_other_remind_set, "field 'otherRl'", RelativeLayout.class);
    target.outlookRl = Utils.findRequiredViewAsType(source, R.id.rl_outlook_remind_set, "field 'outlookRl'", RelativeLayout.class);
    // The field name callRl differs from its rl_contact_remind id. The error message names the
    // field, so search by the field name when this lookup fails.
    target.callRl = Utils.findRequiredViewAsType(source, R.id.rl_contact_remind, "field 'callRl'", RelativeLayout.class);
    target.allRl = Utils.findRequiredViewAsType(source, R.id.rl_all_remind, "field 'allRl'", RelativeLayout.class);
    // cb_contact is read through findRequiredViewAsType, which looks up and casts in one step and
    // keeps no raw view, so unbind has no listener to detach for it.
    target.cb_call = Utils.findRequiredViewAsType(source, R.id.cb_contact, "field 'cb_call'", CheckBox.class);
    // Boxes that are both a field and a click target take two steps. findRequiredView returns the
    // raw View, which then feeds the cast below, the holder and the listener.
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'allCb' and method 'onClick'");
    // castView throws IllegalStateException if the view under cb_all is not a CheckBox, and the
    // message names field 'allCb'.
    target.allCb = Utils.castView(view, R.id.cb_all, "field 'allCb'", CheckBox.class);
    viewCbAll = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still waiting for its re-enable to run on the main thread. If two clicks on this
    // box, or on two boxes, land before that re-enable, only the first reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every box passes itself as p0, so the view received is the only thing that identifies
        // which box, "all" included, was clicked.
        target.onClick(p0);
      }
    });
    // The same pattern repeats for each remaining clickable box: find it, cast it to CheckBox,
    // keep the raw view, and attach a listener that calls onClick.
    view = Utils.findRequiredView(source, R.id.cb_sms, "field 'cb_sms' and method 'onClick'");
    target.cb_sms = Utils.castView(view, R.id.cb_sms, "field 'cb_sms'", CheckBox.class);
    viewCbSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_wechat, "field 'cb_wechat' and method 'onClick'");
    target.cb_wechat = Utils.castView(view, R.id.cb_wechat, "field 'cb_wechat'", CheckBox.class);
    viewCbWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_qq, "field 'cb_qq' and method 'onClick'");
    target.cb_qq = Utils.castView(view, R.id.cb_qq, "field 'cb_qq'", CheckBox.class);
    viewCbQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here some fields use the xxxCb naming while the ids stay cb_xxx. Each view is matched
    // by its R.id argument, never by the name.
    view = Utils.findRequiredView(source, R.id.cb_dingding, "field 'dingdingCb' and method 'onClick'");
    target.dingdingCb = Utils.castView(view, R.id.cb_dingding, "field 'dingdingCb'", CheckBox.class);
    viewCbDingding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_weibo, "field 'weiboCb' and method 'onClick'");
    target.weiboCb = Utils.castView(view, R.id.cb_weibo, "field 'weiboCb'", CheckBox.class);
    viewCbWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_zfb, "field 'zfbCb' and method 'onClick'");
    target.zfbCb = Utils.castView(view, R.id.cb_zfb, "field 'zfbCb'", CheckBox.class);
    viewCbZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_teams, "field 'teamsCb' and method 'onClick'");
    target.teamsCb = Utils.castView(view, R.id.cb_teams, "field 'teamsCb'", CheckBox.class);
    viewCbTeams = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_facebook, "field 'cb_facebook' and method 'onClick'");
    target.cb_facebook = Utils.castView(view, R.id.cb_facebook, "field 'cb_facebook'", CheckBox.class);
    viewCbFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_twitter, "field 'cb_twitter' and method 'onClick'");
    target.cb_twitter = Utils.castView(view, R.id.cb_twitter, "field 'cb_twitter'", CheckBox.class);
    viewCbTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id cb_whatspp and the field cb_whatsapp are spelled differently, and the layout must use
    // cb_whatspp or this required lookup throws.
    view = Utils.findRequiredView(source, R.id.cb_whatspp, "field 'cb_whatsapp' and method 'onClick'");
    target.cb_whatsapp = Utils.castView(view, R.id.cb_whatspp, "field 'cb_whatsapp'", CheckBox.class);
    viewCbWhatspp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_snapchat, "field 'snapchatCb' and method 'onClick'");
    target.snapchatCb = Utils.castView(view, R.id.cb_snapchat, "field 'snapchatCb'", CheckBox.class);
    viewCbSnapchat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like cb_contact, the instagram box uses the single-step typed lookup, so it gets a field but
    // no listener and no holder. Giving it a click would also take a holder and a detach step in
    // unbind.
    target.cb_instagram = Utils.findRequiredViewAsType(source, R.id.cb_instagram, "field 'cb_instagram'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_messenger, "field 'messengerCb' and method 'onClick'");
    target.messengerCb = Utils.castView(view, R.id.cb_messenger, "field 'messengerCb'", CheckBox.class);
    viewCbMessenger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_linkedin, "field 'linkedinCb' and method 'onClick'");
    target.linkedinCb = Utils.castView(view, R.id.cb_linkedin, "field 'linkedinCb'", CheckBox.class);
    viewCbLinkedin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_skype, "field 'cb_skype' and method 'onClick'");
    target.cb_skype = Utils.castView(view, R.id.cb_skype, "field 'cb_skype'", CheckBox.class);
    viewCbSkype = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_kakao_talk, "field 'cb_kakao_talk' and method 'onClick'");
    target.cb_kakao_talk = Utils.castView(view, R.id.cb_kakao_talk, "field 'cb_kakao_talk'", CheckBox.class);
    viewCbKakaoTalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_telegram, "field 'telegramCb' and method 'onClick'");
    target.telegramCb = Utils.castView(view, R.id.cb_telegram, "field 'telegramCb'", CheckBox.class);
    viewCbTelegram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_vk, "field 'vkCb' and method 'onClick'");
    target.vkCb = Utils.castView(view, R.id.cb_vk, "field 'vkCb'", CheckBox.class);
    viewCbVk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_zalo, "field 'zaloCb' and method 'onClick'");
    target.zaloCb = Utils.castView(view, R.id.cb_zalo, "field 'zaloCb'", CheckBox.class);
    viewCbZalo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_viber, "field 'cb_viber' and method 'onClick'");
    target.cb_viber = Utils.castView(view, R.id.cb_viber, "field 'cb_viber'", CheckBox.class);
    viewCbViber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_line, "field 'cb_line' and method 'onClick'");
    target.cb_line = Utils.castView(view, R.id.cb_line, "field 'cb_line'", CheckBox.class);
    viewCbLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_other, "field 'otherCb' and method 'onClick'");
    target.otherCb = Utils.castView(view, R.id.cb_other, "field 'otherCb'", CheckBox.class);
    viewCbOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_outlook, "field 'outlookCb' and method 'onClick'");
    target.outlookCb = Utils.castView(view, R.id.cb_outlook, "field 'outlookCb'", CheckBox.class);
    viewCbOutlook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The empty view is bound last and must exist in the layout like every other id; its class
    // comes from the QMUI widget library.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.message_remind_empty_view, "field 'emptyView'", QMUIEmptyView.class);
  }

  /**
   * Clears the activity's view fields and this binding's listeners, after which this binding
   * cannot be used again.
   */
  @Override
  public void unbind() {
    // target is copied into a local first, because the field is nulled on the next lines while the
    // activity's fields still have to be cleared through it.
    MessageRemindSetingActivity target = this.target;
    // The first call leaves this.target null, so a repeat call throws here instead of
    // dereferencing holders that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before anything else, so if a later step throws, a retry stops at the guard
    // instead of running half the work again.
    this.target = null;

    // Nulls each field the constructor set (title, rows, boxes and empty view alike), so the
    // activity stops referencing these views.
    target.tb_title = null;
    target.smsRl = null;
    target.wechatRl = null;
    target.qqRl = null;
    target.dingdingRl = null;
    target.weiboRl = null;
    target.zfbRl = null;
    target.teamsRl = null;
    target.facebookRl = null;
    target.twitterRl = null;
    target.whatsappRl = null;
    target.snapchatRl = null;
    target.instagramRl = null;
    target.messengerRl = null;
    target.linkedinRl = null;
    target.skypeRl = null;
    target.kakaoRl = null;
    target.telegramRl = null;
    target.vkRl = null;
    target.zaloRl = null;
    target.viberRl = null;
    target.lineRl = null;
    target.otherRl = null;
    target.outlookRl = null;
    target.callRl = null;
    target.allRl = null;
    // cb_call and cb_instagram are cleared here like the rest, even though neither had a listener.
    target.cb_call = null;
    target.allCb = null;
    target.cb_sms = null;
    target.cb_wechat = null;
    target.cb_qq = null;
    target.dingdingCb = null;
    target.weiboCb = null;
    target.zfbCb = null;
    target.teamsCb = null;
    target.cb_facebook = null;
    target.cb_twitter = null;
    target.cb_whatsapp = null;
    target.snapchatCb = null;
    target.cb_instagram = null;
    target.messengerCb = null;
    target.linkedinCb = null;
    target.cb_skype = null;
    target.cb_kakao_talk = null;
    target.telegramCb = null;
    target.vkCb = null;
    target.zaloCb = null;
    target.cb_viber = null;
    target.cb_line = null;
    target.otherCb = null;
    target.outlookCb = null;
    target.emptyView = null;

    // Detaching goes through the holders, not the now-null activity fields. Each listener captured
    // target, so clearing it drops the view's reference to the activity.
    viewCbSms.setOnClickListener(null);
    viewCbSms = null;
    viewCbWechat.setOnClickListener(null);
    viewCbWechat = null;
    viewCbQq.setOnClickListener(null);
    viewCbQq = null;
    viewCbFacebook.setOnClickListener(null);
    viewCbFacebook = null;
    viewCbTwitter.setOnClickListener(null);
    viewCbTwitter = null;
    viewCbSkype.setOnClickListener(null);
    viewCbSkype = null;
    viewCbWhatspp.setOnClickListener(null);
    viewCbWhatspp = null;
    viewCbViber.setOnClickListener(null);
    viewCbViber = null;
    viewCbLinkedin.setOnClickListener(null);
    viewCbLinkedin = null;
    viewCbLine.setOnClickListener(null);
    viewCbLine = null;
    viewCbKakaoTalk.setOnClickListener(null);
    viewCbKakaoTalk = null;
    viewCbZalo.setOnClickListener(null);
    viewCbZalo = null;
    viewCbDingding.setOnClickListener(null);
    viewCbDingding = null;
    viewCbWeibo.setOnClickListener(null);
    viewCbWeibo = null;
    viewCbZfb.setOnClickListener(null);
    viewCbZfb = null;
    viewCbTeams.setOnClickListener(null);
    viewCbTeams = null;
    viewCbSnapchat.setOnClickListener(null);
    viewCbSnapchat = null;
    viewCbOther.setOnClickListener(null);
    viewCbOther = null;
    viewCbMessenger.setOnClickListener(null);
    viewCbMessenger = null;
    viewCbTelegram.setOnClickListener(null);
    viewCbTelegram = null;
    viewCbVk.setOnClickListener(null);
    viewCbVk = null;
    viewCbOutlook.setOnClickListener(null);
    viewCbOutlook = null;
    // The "all" box was bound first but is detached last. The twenty-three detach pairs do not
    // depend on one another, so their order carries no meaning.
    viewCbAll.setOnClickListener(null);
    viewCbAll = null;
  }
}

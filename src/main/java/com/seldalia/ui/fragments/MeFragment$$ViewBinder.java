/*
 * Looks up each view of MeFragment's layout by id, stores it in the matching fragment field and
 * routes taps on the header, the nickname and photo rows, the list rows and the title button to
 * the one minePage handler. bind must run after the layout is inflated, with its root as source.
 * unbind then clears the same fields, so the fragment keeps no views once its layout is gone. The
 * description strings passed to the finder are used only in the error ButterKnife raises when an
 * id is absent or the view has another type.
 */
package com.seldalia.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

/**
 * Because of the bound T extends MeFragment, one binder serves MeFragment and any subclass. It
 * only writes fields of MeFragment and calls its minePage.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view inflated by onCreateView, and each id is looked up under it. Lookups
   * run in a fixed order, and the first absent id stops binding with an error carrying its
   * description string. Fields assigned before that point keep their views, and later ones stay
   * unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below attaches to the view found just
    // before it.
    View view;
    // This description names both the field and minePage because the view is stored and also wired
    // for clicks. castView checks that the found view fits the ImageView field before it is
    // assigned.
    view = finder.findRequiredView(source, R.id.iv_minepic, "field 'ivMinepic' and method 'minePage'");
    target.ivMinepic = finder.castView(view, R.id.iv_minepic, "field 'ivMinepic'");
    // DebouncingOnClickListener drops a further click until the main thread has finished with the
    // current one, so a quick double tap reaches minePage once. Every such listener forwards the
    // tapped view, and minePage picks its action from that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minePage(p0);
      }
    });
    // fl_head is a second click target for the same handler, and castView checks it against the
    // FrameLayout field.
    view = finder.findRequiredView(source, R.id.fl_head, "field 'flHead' and method 'minePage'");
    target.flHead = finder.castView(view, R.id.fl_head, "field 'flHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minePage(p0);
      }
    });
    // A description that names no method means the view only fills a field, and this binder gives
    // it no click handler.
    view = finder.findRequiredView(source, R.id.tv_minename, "field 'tvMinename'");
    target.tvMinename = finder.castView(view, R.id.tv_minename, "field 'tvMinename'");
    view = finder.findRequiredView(source, R.id.iv_nameupdate, "field 'ivNameupdate' and method 'minePage'");
    target.ivNameupdate = finder.castView(view, R.id.iv_nameupdate, "field 'ivNameupdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minePage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_minetype, "field 'ivMinetype'");
    target.ivMinetype = finder.castView(view, R.id.iv_minetype, "field 'ivMinetype'");
    view = finder.findRequiredView(source, R.id.ll_update_nickname, "field 'llUpdateNickname' and method 'minePage'");
    target.llUpdateNickname = finder.castView(view, R.id.ll_update_nickname, "field 'llUpdateNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minePage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.iv_mobileupdate, "field 'ivMobileupdate'");
    target.ivMobileupdate = finder.castView(view, R.id.iv_mobileupdate, "field 'ivMobileupdate'");
    view = finder.findRequiredView(source, R.id.ll_update_photo, "field 'llUpdatePhoto' and method 'minePage'");
    target.llUpdatePhoto = finder.castView(view, R.id.ll_update_photo, "field 'llUpdatePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minePage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_success, "field 'llLoginSuccess'");
    target.llLoginSuccess = finder.castView(view, R.id.ll_login_success, "field 'llLoginSuccess'");
    view = finder.findRequiredView(source, R.id.tv_loginr_egister, "field 'tvLoginrEgister'");
    target.tvLoginrEgister = finder.castView(view, R.id.tv_loginr_egister, "field 'tvLoginrEgister'");
    view = finder.findRequiredView(source, R.id.ll_login_res, "field 'llLoginRes'");
    target.llLoginRes = finder.castView(view, R.id.ll_login_res, "field 'llLoginRes'");
    view = finder.findRequiredView(source, R.id.ll_me, "field 'llMe' and method 'minePage'");
    target.llMe = finder.castView(view, R.id.ll_me, "field 'llMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minePage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_minelabel, "field 'tvMinelabel'");
    target.tvMinelabel = finder.castView(view, R.id.tv_minelabel, "field 'tvMinelabel'");
    view = finder.findRequiredView(source, R.id.iv_label, "field 'ivLabel'");
    target.ivLabel = finder.castView(view, R.id.iv_label, "field 'ivLabel'");
    view = finder.findRequiredView(source, R.id.ll_label, "field 'llLabel' and method 'minePage'");
    target.llLabel = finder.castView(view, R.id.ll_label, "field 'llLabel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minePage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_minelike, "field 'tvMinelike'");
    target.tvMinelike = finder.castView(view, R.id.tv_minelike, "field 'tvMinelike'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'minePage'");
    target.llLike = finder.castView(view, R.id.ll_like, "field 'llLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minePage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_minefriend, "field 'tvMinefriend'");
    target.tvMinefriend = finder.castView(view, R.id.tv_minefriend, "field 'tvMinefriend'");
    view = finder.findRequiredView(source, R.id.ll_friend, "field 'llFriend' and method 'minePage'");
    target.llFriend = finder.castView(view, R.id.ll_friend, "field 'llFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minePage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mineaudit, "field 'tvMineaudit'");
    target.tvMineaudit = finder.castView(view, R.id.tv_mineaudit, "field 'tvMineaudit'");
    view = finder.findRequiredView(source, R.id.ll_audit, "field 'llAudit' and method 'minePage'");
    target.llAudit = finder.castView(view, R.id.ll_audit, "field 'llAudit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minePage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_minestatus, "field 'tvMinestatus'");
    target.tvMinestatus = finder.castView(view, R.id.tv_minestatus, "field 'tvMinestatus'");
    view = finder.findRequiredView(source, R.id.tv_checktype, "field 'tvChecktype'");
    target.tvChecktype = finder.castView(view, R.id.tv_checktype, "field 'tvChecktype'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'minePage'");
    target.llStatus = finder.castView(view, R.id.ll_status, "field 'llStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minePage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_minecollection, "field 'tvMinecollection'");
    target.tvMinecollection = finder.castView(view, R.id.tv_minecollection, "field 'tvMinecollection'");
    view = finder.findRequiredView(source, R.id.ll_collection, "field 'llCollection' and method 'minePage'");
    target.llCollection = finder.castView(view, R.id.ll_collection, "field 'llCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minePage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_minemessage, "field 'tvMinemessage'");
    target.tvMinemessage = finder.castView(view, R.id.tv_minemessage, "field 'tvMinemessage'");
    view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'minePage'");
    target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minePage(p0);
      }
    });
    // Both RecyclerViews are only stored here. onCreateView attaches their adapters and layout
    // managers after bind returns.
    view = finder.findRequiredView(source, R.id.rv_labeltype, "field 'rvLabeltype'");
    target.rvLabeltype = finder.castView(view, R.id.rv_labeltype, "field 'rvLabeltype'");
    view = finder.findRequiredView(source, R.id.rv_liketype, "field 'rvLiketype'");
    target.rvLiketype = finder.castView(view, R.id.rv_liketype, "field 'rvLiketype'");
    view = finder.findRequiredView(source, R.id.tv_friend_round, "field 'tvFrindRound'");
    target.tvFrindRound = finder.castView(view, R.id.tv_friend_round, "field 'tvFrindRound'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // iv_right_title has no field, so it is found only to attach the click listener and has
    // nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.iv_right_title, "method 'minePage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minePage(p0);
      }
    });
  }

  /**
   * Sets every field written by bind back to null, so the fragment drops its views when its layout
   * goes away. The click listeners stay on the views and still refer to target.
   */
  @Override public void unbind(T target) {
    target.ivMinepic = null;
    target.flHead = null;
    target.tvMinename = null;
    target.ivNameupdate = null;
    target.ivMinetype = null;
    target.llUpdateNickname = null;
    target.tvPhone = null;
    target.ivMobileupdate = null;
    target.llUpdatePhoto = null;
    target.llLoginSuccess = null;
    target.tvLoginrEgister = null;
    target.llLoginRes = null;
    target.llMe = null;
    target.tvMinelabel = null;
    target.ivLabel = null;
    target.llLabel = null;
    target.tvMinelike = null;
    target.ivLike = null;
    target.llLike = null;
    target.tvMinefriend = null;
    target.llFriend = null;
    target.tvMineaudit = null;
    target.llAudit = null;
    target.tvMinestatus = null;
    target.tvChecktype = null;
    target.ivType = null;
    target.llStatus = null;
    target.tvMinecollection = null;
    target.llCollection = null;
    target.tvMinemessage = null;
    target.llMessage = null;
    target.rvLabeltype = null;
    target.rvLiketype = null;
    target.tvFrindRound = null;
    target.tvName = null;
  }
}

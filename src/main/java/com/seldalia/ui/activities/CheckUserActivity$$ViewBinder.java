/*
 * Connects CheckUserActivity's annotated view fields and its checkUser click handler to the views
 * of the activity's layout. bind looks up each id through the finder, casts the view to the
 * field's declared type and stores it on the target. It also attaches debounced listeners that
 * forward clicks to checkUser. unbind sets the same fields back to null, so it belongs after bind,
 * and code that may still run later has to check for null before using them.
 */
package com.seldalia.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;
import com.seldalia.views.TitleView;

/**
 * The bound type T can be CheckUserActivity or a subclass, because every write goes through the
 * target's fields, which have no access modifier and sit in this package.
 */
public class CheckUserActivity$$ViewBinder<T extends com.seldalia.ui.activities.CheckUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup and before the variable is reassigned to the next view.
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    // castView turns the found view into the field's declared type, so a layout element of a
    // different class makes binding fail here rather than storing a value of the wrong type.
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.iv_minepic, "field 'ivMinepic' and method 'checkUser'");
    target.ivMinepic = finder.castView(view, R.id.iv_minepic, "field 'ivMinepic'");
    // Four views share checkUser as their handler, which tells them apart by view id; its switch
    // has no case for this image, so a tap on it reaches checkUser and changes nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing base class drops a click that arrives while an earlier one is still
        // pending, so a rapid double tap on these views is handled once.
        target.checkUser(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_head, "field 'flHead'");
    target.flHead = finder.castView(view, R.id.fl_head, "field 'flHead'");
    view = finder.findRequiredView(source, R.id.tv_minename, "field 'tvMinename'");
    target.tvMinename = finder.castView(view, R.id.tv_minename, "field 'tvMinename'");
    view = finder.findRequiredView(source, R.id.iv_minetype, "field 'ivMinetype'");
    target.ivMinetype = finder.castView(view, R.id.iv_minetype, "field 'ivMinetype'");
    view = finder.findRequiredView(source, R.id.ll_update_nickname, "field 'llUpdateNickname'");
    target.llUpdateNickname = finder.castView(view, R.id.ll_update_nickname, "field 'llUpdateNickname'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.ll_update_photo, "field 'llUpdatePhoto'");
    target.llUpdatePhoto = finder.castView(view, R.id.ll_update_photo, "field 'llUpdatePhoto'");
    view = finder.findRequiredView(source, R.id.ll_login_success, "field 'llLoginSuccess'");
    target.llLoginSuccess = finder.castView(view, R.id.ll_login_success, "field 'llLoginSuccess'");
    view = finder.findRequiredView(source, R.id.tv_minelabel, "field 'tvMinelabel'");
    target.tvMinelabel = finder.castView(view, R.id.tv_minelabel, "field 'tvMinelabel'");
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.ll_label, "field 'llLabel'");
    target.llLabel = finder.castView(view, R.id.ll_label, "field 'llLabel'");
    view = finder.findRequiredView(source, R.id.tv_minelike, "field 'tvMinelike'");
    target.tvMinelike = finder.castView(view, R.id.tv_minelike, "field 'tvMinelike'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tv_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike'");
    target.llLike = finder.castView(view, R.id.ll_like, "field 'llLike'");
    view = finder.findRequiredView(source, R.id.tv_minefriend, "field 'tvMinefriend'");
    target.tvMinefriend = finder.castView(view, R.id.tv_minefriend, "field 'tvMinefriend'");
    view = finder.findRequiredView(source, R.id.tv_friend, "field 'tvFriend'");
    target.tvFriend = finder.castView(view, R.id.tv_friend, "field 'tvFriend'");
    view = finder.findRequiredView(source, R.id.ll_friend, "field 'llFriend'");
    target.llFriend = finder.castView(view, R.id.ll_friend, "field 'llFriend'");
    view = finder.findRequiredView(source, R.id.tv_mineaudit, "field 'tvMineaudit'");
    target.tvMineaudit = finder.castView(view, R.id.tv_mineaudit, "field 'tvMineaudit'");
    view = finder.findRequiredView(source, R.id.hls_audit, "field 'hlsAudit'");
    target.hlsAudit = finder.castView(view, R.id.hls_audit, "field 'hlsAudit'");
    view = finder.findRequiredView(source, R.id.ll_audit, "field 'llAudit'");
    target.llAudit = finder.castView(view, R.id.ll_audit, "field 'llAudit'");
    view = finder.findRequiredView(source, R.id.tv_minestatus, "field 'tvMinestatus'");
    target.tvMinestatus = finder.castView(view, R.id.tv_minestatus, "field 'tvMinestatus'");
    view = finder.findRequiredView(source, R.id.hls_status, "field 'hlsStatus'");
    target.hlsStatus = finder.castView(view, R.id.hls_status, "field 'hlsStatus'");
    view = finder.findRequiredView(source, R.id.ll_status, "field 'llStatus'");
    target.llStatus = finder.castView(view, R.id.ll_status, "field 'llStatus'");
    // Both action buttons get a field and the shared listener, so after bind the activity can
    // change their visibility and also receive their clicks.
    view = finder.findRequiredView(source, R.id.btn_sendmsg, "field 'btnSendmsg' and method 'checkUser'");
    target.btnSendmsg = finder.castView(view, R.id.btn_sendmsg, "field 'btnSendmsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUser(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_addfriend, "field 'btnAddfriend' and method 'checkUser'");
    target.btnAddfriend = finder.castView(view, R.id.btn_addfriend, "field 'btnAddfriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUser(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    view = finder.findRequiredView(source, R.id.v_like, "field 'vLike'");
    // vLike is declared as a plain View, so no cast is needed.
    target.vLike = view;
    // The title bar's back arrow is bound only for its click and has no field, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'checkUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUser(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.ivMinepic = null;
    target.flHead = null;
    target.tvMinename = null;
    target.ivMinetype = null;
    target.llUpdateNickname = null;
    target.tvPhone = null;
    target.llUpdatePhoto = null;
    target.llLoginSuccess = null;
    target.tvMinelabel = null;
    target.tvLabel = null;
    target.llLabel = null;
    target.tvMinelike = null;
    target.tvLike = null;
    target.llLike = null;
    target.tvMinefriend = null;
    target.tvFriend = null;
    target.llFriend = null;
    target.tvMineaudit = null;
    target.hlsAudit = null;
    target.llAudit = null;
    target.tvMinestatus = null;
    target.hlsStatus = null;
    target.llStatus = null;
    target.btnSendmsg = null;
    target.btnAddfriend = null;
    target.topView = null;
    target.vLike = null;
  }
}

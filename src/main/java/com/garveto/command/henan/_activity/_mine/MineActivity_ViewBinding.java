/*
 * Wires MineActivity's views from a source view: required lookups fill its fields, and the avatar,
 * name, email, about, exit and web rows get click listeners that all forward to onViewClicked.
 * Lookups throw when a required view is missing. The click-target views are kept in fields so
 * unbind can detach their listeners after nulling the activity's fields, and unbind may run only
 * once.
 */
package com.garveto.command.henan._activity._mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wrq.library.widget.RoundImageView;
import com.garveto.command.henan.R;

public class MineActivity_ViewBinding implements Unbinder {
    private MineActivity target;

    /**
     * References kept only so unbind can remove the listeners; the activity has no field for the
     * web view.
     */
    private View avatarView;
    private View nameView;
    private View emailView;
    private View aboutView;
    private View exitView;
    private View webView;

    /**
     * Must run after the activity's layout is set, since every lookup here is required.
     */
    public MineActivity_ViewBinding(final MineActivity target, View source) {
        this.target = target;

        target.ivAvater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'ivAvater'", RoundImageView.class);

        // 头像
        View avatar = Utils.findRequiredView(source, R.id.rl_avater, "field 'rlAvater' and method 'onViewClicked'");
        // The view found once is both cast into the activity's field and given the listener, so a
        // wrong view type fails here.
        target.rlAvater = Utils.castView(avatar, R.id.rl_avater, "field 'rlAvater'", RelativeLayout.class);
        avatarView = avatar;
        // The debouncing listener suppresses repeated clicks in quick succession, so rapid taps do
        // not trigger the same action twice.
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // 姓名
        View name = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
        target.rlName = Utils.castView(name, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        nameView = name;
        name.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // 邮箱
        View email = Utils.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'onViewClicked'");
        target.rlEmail = Utils.castView(email, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
        emailView = email;
        email.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These are lookups only; the phone row gets no listener here, and onViewClicked has no
        // case for it.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.rlTel = Utils.findRequiredViewAsType(source, R.id.rl_tel, "field 'rlTel'", RelativeLayout.class);
        target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
        target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);

        // 关于
        View about = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
        target.rlAbout = Utils.castView(about, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
        aboutView = about;
        about.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // 退出
        View exit = Utils.findRequiredView(source, R.id.rl_exit, "field 'rlExit' and method 'onViewClicked'");
        target.rlExit = Utils.castView(exit, R.id.rl_exit, "field 'rlExit'", RelativeLayout.class);
        exitView = exit;
        exit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The web view is only a click source: its lookup names just the method, and no activity
        // field receives it.
        View web = Utils.findRequiredView(source, R.id.web, "method 'onViewClicked'");
        webView = web;
        web.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineActivity target = this.target;
        // Calling unbind twice throws here because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled first so the activity holds no views after unbind.
        target.ivAvater = null;
        target.rlAvater = null;
        target.rlName = null;
        target.rlEmail = null;
        target.tvName = null;
        target.tvTel = null;
        target.rlTel = null;
        target.tvMail = null;
        target.tvOrganization = null;
        target.tvDepartment = null;
        target.rlAbout = null;
        target.rlExit = null;

        // Detaching each listener drops the anonymous classes that still reference the activity.
        avatarView.setOnClickListener(null);
        avatarView = null;

        nameView.setOnClickListener(null);
        nameView = null;

        emailView.setOnClickListener(null);
        emailView = null;

        aboutView.setOnClickListener(null);
        aboutView = null;

        exitView.setOnClickListener(null);
        exitView = null;

        webView.setOnClickListener(null);
        webView = null;
    }
}

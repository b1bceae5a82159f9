/*
 * Connects DetailsFragment's thirteen text fields to views in a source hierarchy by resource id,
 * with one lookup per field. The lookups use findRequiredViewAsType, so a layout that lacks any of
 * the ids, or holds a view of another type under one of them, fails during binding rather than
 * later in showDetail. unbind reverses the work by nulling the same thirteen fields and the stored
 * target, and it can run only once per binding.
 */
package com.garveto.command.henan._fragment._details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garveto.command.henan.R;

public class DetailsFragment_ViewBinding implements Unbinder {
  private DetailsFragment target;

  /**
   * The binding keeps a reference to the fragment so that unbind can later clear its fields.
   */
  public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
    this.target = target;

    // The lookups assign straight into the fragment's package-private fields, so renaming or
    // making one private breaks this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    target.tvReporter = Utils.findRequiredViewAsType(source, R.id.tv_reporter, "field 'tvReporter'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    // tvCheck is bound like the others, so its id must exist in the layout even though showDetail
    // never sets its text.
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvPurpose = Utils.findRequiredViewAsType(source, R.id.tv_purpose, "field 'tvPurpose'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailsFragment target = this.target;
    // Calling unbind twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's references to the old view hierarchy; after
    // this, showDetail would throw until the views are bound again.
    target.tvTitle = null;
    target.tvCreate = null;
    target.tvReporter = null;
    target.tvCompany = null;
    target.tvChannel = null;
    target.tvCheck = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvPurpose = null;
    target.tvSource = null;
    target.tvType = null;
    target.tvLocation = null;
    target.tvDes = null;
  }
}

/*
 * Binds FeedbackActivity's views by id. The constructor looks up the submit button, the suggestion
 * field and the toolbar in the source view, and fails if any of them is missing. Submit clicks go
 * through a debouncing listener to the activity's onClick. unbind clears those fields and the
 * listener and may be called only once.
 */
package com.dorritro.client.feedback;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.missutm.bghyu.player.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View submitView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_commit, "field 'mSubmitButton' and method 'onClick'");
    target.mSubmitButton = Utils.castView(view, R.id.txt_commit, "field 'mSubmitButton'", TextView.class);
    // Kept so that unbind can still remove the click listener after the target's field has been
    // cleared.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSuggestEdt = Utils.findRequiredViewAsType(source, R.id.edt_suggest, "field 'mSuggestEdt'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubmitButton = null;
    target.mSuggestEdt = null;
    target.mToolbar = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}

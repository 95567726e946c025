/*
 * Implements ButterKnife's ViewBinder for MyTeamAdapter.ViewHolder. bind finds six text views by
 * id in the source and assigns them to the holder's fields, then returns an InnerUnbinder for that
 * holder. The unbinder's unbind nulls those six fields and drops the holder, and a second call is
 * refused.
 */
package cc.ixlalin.ixlalin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cc.ixlalin.ixlalin.R;

public class MyTeamAdapter$ViewHolder$$ViewBinder<T extends MyTeamAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before the lookups and returned after them, bound to the same target.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup fails with the quoted field description if the id is missing from the source, so
    // all six ids must be present in the row layout.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade'");
    target.mTvGrade = finder.castView(view, R.id.tv_grade, "field 'mTvGrade'");
    view = finder.findRequiredView(source, R.id.tv_lower_singular, "field 'mTvLowerSingular'");
    target.mTvLowerSingular = finder.castView(view, R.id.tv_lower_singular, "field 'mTvLowerSingular'");
    view = finder.findRequiredView(source, R.id.tv_number_of_transactions, "field 'mTvNumberOfTransactions'");
    target.mTvNumberOfTransactions = finder.castView(view, R.id.tv_number_of_transactions, "field 'mTvNumberOfTransactions'");
    view = finder.findRequiredView(source, R.id.tv_date_of_registration, "field 'mTvDateOfRegistration'");
    target.mTvDateOfRegistration = finder.castView(view, R.id.tv_date_of_registration, "field 'mTvDateOfRegistration'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyTeamAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target shows the bindings were already cleared, so repeating unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference releases the holder and marks this unbinder as used.
      target = null;
    }

    protected void unbind(T target) {
      target.mTvPhone = null;
      target.mTvName = null;
      target.mTvGrade = null;
      target.mTvLowerSingular = null;
      target.mTvNumberOfTransactions = null;
      target.mTvDateOfRegistration = null;
    }
  }
}

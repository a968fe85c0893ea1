/*
 * Wires a CreateEmailActivity to its layout. bind hands the target, Finder and source to
 * InnerUnbinder, whose constructor looks up six required views by id, stores them in the
 * activity's fields, and attaches a debounced click handler to the receiver row that calls
 * toSelecteMember. The returned Unbinder later reverses this by clearing the fields and the click
 * listener, and it can run only once.
 */
package com.fd.eo.email;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fd.eo.R;
import com.fd.eo.view.FixedGridView;
import com.fd.eo.view.FloatingActionMenu;

// Finder 是个辅助查找类，此接口是用来创建自定义的view注入器的
public class CreateEmailActivity$$ViewBinder<T extends CreateEmailActivity> implements ViewBinder<T> {

    // bind方法调用注入类的构造函数
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    // 解绑注入
    protected static class InnerUnbinder<T extends CreateEmailActivity> implements Unbinder {

        // 绑定的Activity或view等
        protected T target;

        // 设置了点击监听的控件
        private View view2131558594;

        // 注入类的构造函数
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // 查找并绑定控件
            target.contentET = finder.findRequiredViewAsType(source, R.id.content_et, "field 'contentET'", EditText.class);
            target.titleET = finder.findRequiredViewAsType(source, R.id.title_et, "field 'titleET'", EditText.class);
            target.receiverTV = finder.findRequiredViewAsType(source, R.id.recriver_tv, "field 'receiverTV'", TextView.class);
            // The receiver row is fetched as a plain View first because it is needed twice: it is
            // cast into the receiverLL field and it also receives the click listener.
            View view = finder.findRequiredView(source, R.id.receiver_ll, "field 'receiverLL' and method 'toSelecteMember'");
            target.receiverLL = (LinearLayout) finder.castView(view, R.id.receiver_ll, "field 'receiverLL'");
            // This keeps a reference to the view so that unbind can detach the listener from that
            // same view after the activity's field has been set to null.
            view2131558594 = view;
            // 回调监听
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.toSelecteMember();
                }
            });
            target.floatingActionMenu = finder.findRequiredViewAsType(source, R.id.fab_menu_line, "field 'floatingActionMenu'", FloatingActionMenu.class);
            target.mFixedGridView = finder.findRequiredViewAsType(source, R.id.file_gv, "field 'mFixedGridView'", FixedGridView.class);

        }

        // 解绑方法
        @Override
        public void unbind() {
            T target = this.target;
            // A second call to unbind finds target already null and throws, so callers must unbind
            // exactly once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.contentET = null;
            target.titleET = null;
            target.receiverTV = null;
            target.receiverLL = null;
            target.floatingActionMenu = null;
            target.mFixedGridView = null;

            view2131558594.setOnClickListener(null);
            view2131558594 = null;

            // Dropping the target last means the null check above catches any later call.
            this.target = null;
        }
    }
}

package com.landario.app.adapter;

import android.view.View;

import com.landario.app.bean.ModuleBean;
import com.landario.app.helper.TransferHelper;

/**
 * Click handler for one image: the bean is fixed at bind time, and a click passes its url to
 * TransferHelper with the adapter's context.
 */
class TemplateStyle9ImageAdapter$1 implements View.OnClickListener {
    final TemplateStyle9ImageAdapter adapter;
    final ModuleBean bean;

    TemplateStyle9ImageAdapter$1(TemplateStyle9ImageAdapter adapter, ModuleBean bean)  {
        super();
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        TransferHelper.transfer(this.adapter.context, this.bean.url);
    }
}

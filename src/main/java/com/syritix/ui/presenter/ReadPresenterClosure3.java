package com.syritix.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.syritix.entity.BookOrderEntity;

class ReadPresenterClosure3 extends TypeToken<BookOrderEntity> {
    final ReadPresenter presenter;

    ReadPresenterClosure3(ReadPresenter presenter) {
        this.presenter = presenter;
    }
}

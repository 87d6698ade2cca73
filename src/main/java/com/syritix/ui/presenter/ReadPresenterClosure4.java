package com.syritix.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.syritix.entity.ChapterEntity;

import java.util.List;

//目录列表
class ReadPresenterClosure4 extends TypeToken<List<ChapterEntity>> {
    final ReadPresenter presenter;

    ReadPresenterClosure4(ReadPresenter presenter) {
        this.presenter = presenter;
    }
}

package com.syritix.dialog;

import com.google.gson.reflect.TypeToken;

class BookDetailDialogClosure10 extends TypeToken<BookDetailDialog.ShareInfo> {
    final BookDetailDialog outer;

    BookDetailDialogClosure10(BookDetailDialog dialog) {
        this.outer = dialog;
    }
}

/*
 * A TypeToken subclass that carries ShareInfo's type so Gson can build it from the fetched JSON.
 * It also holds the dialog passed in.
 */
package com.syritix.dialog;

import com.google.gson.reflect.TypeToken;

class BookDetailDialogWithNoGlodShareInfoType extends TypeToken<BookDetailDialogWithNoGlod.ShareInfo> {
    final BookDetailDialogWithNoGlod outer;

    BookDetailDialogWithNoGlodShareInfoType(BookDetailDialogWithNoGlod dialog) {
        this.outer = dialog;
    }
}

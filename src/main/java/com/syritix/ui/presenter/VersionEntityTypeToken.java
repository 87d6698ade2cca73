/*
 * Subclass of TypeToken whose getType yields VersionEntity for Gson parsing.
 */
package com.syritix.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.syritix.entity.VersionEntity;

class VersionEntityTypeToken extends TypeToken<VersionEntity> {
}

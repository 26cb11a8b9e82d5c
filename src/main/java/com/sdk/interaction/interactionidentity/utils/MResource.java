package com.sdk.interaction.interactionidentity.utils;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public class MResource {

    /** The id of the app's resource of this type ("layout", "id", ...) and name; 0 when there is none. */
    public static int getIdByName(Context context, String type, String name) {
        // Looks only in the host app's package, so names must match its merged resources exactly.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

/*
 * Adds nothing to PopActivity; it inherits that class's finish transition unchanged.
 */
package com.app.common.ui.act;

public class PopTransparentActivity extends PopActivity{
}

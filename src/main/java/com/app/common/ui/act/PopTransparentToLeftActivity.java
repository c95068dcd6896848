/*
 * Adds nothing to PopToLeftActivity and inherits its finish transition unchanged.
 */
package com.app.common.ui.act;

public class PopTransparentToLeftActivity extends PopToLeftActivity{
}

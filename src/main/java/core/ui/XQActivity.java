/*
 * Activity type with no members of its own, so its behavior is what it inherits from BaseActivity.
 */
package core.ui;

import cn.norvobex.mm.ui.BaseActivity;

public class XQActivity extends BaseActivity {

}

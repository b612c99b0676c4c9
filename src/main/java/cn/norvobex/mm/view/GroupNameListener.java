/*
 * Validates the submitted text; true lets GroupNameDialog dismiss, false keeps it open.
 */
package cn.norvobex.mm.view;

public interface GroupNameListener {
	public abstract boolean onSubmit(String name);
}

/*
 * An action made of an ordered child list that callers fill through the returned list itself.
 */
package ujf.verimag.bip.Core.ActionLanguage.Actions;

import java.util.ArrayList;
import java.util.List;

import ujf.verimag.bip.Core.Behaviors.Action;

public class CompositeAction implements Action {
	private final List<Action> content = new ArrayList<>();

	public List<Action> getContent() {
		return content;
	}
}

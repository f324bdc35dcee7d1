/*
 * The printer emits the stored string as it is, with no numeric conversion.
 */
package ujf.verimag.bip.Core.ActionLanguage.Expressions;

import ujf.verimag.bip.Core.Behaviors.Expression;

/** A floating literal, kept as written. */
public class RealLiteral implements Expression {
	private final String value;

	public RealLiteral(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

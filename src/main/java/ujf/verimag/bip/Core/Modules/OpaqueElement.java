package ujf.verimag.bip.Core.Modules;

import ujf.verimag.bip.Core.Behaviors.Action;

/** C code carried as it is, as an action or as a module declaration. */
public class OpaqueElement implements Action {
	private final String code;

	public OpaqueElement(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}

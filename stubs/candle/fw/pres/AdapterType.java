// Stand-in for the host framework's view type record, made by ObjectFactory from a view's
// registration record; its "-4060" property is the type's default definition.
package candle.fw.pres;

import candle.fw.model.PBasedModel;

public class AdapterType extends PBasedModel
{
}

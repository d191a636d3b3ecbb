// Stand-in for the host framework's object factory: makes the class a model names and hands it
// the model (an adapter is initialised with it; a model class takes its id and properties).
package candle.fw.model;

import candle.fw.pres.PresentationAdapter;

public class ObjectFactory
{
  public static Object make(PBasedModel model) throws InvalidObjException
  {
    Object made;
    try
    {
      made = Class.forName(model.getClassName()).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new InvalidObjException("Can't make " + model.getClassName(), e);
    }
    if (made instanceof PresentationAdapter)
      return ((PresentationAdapter) made).initialize(model);
    if (made instanceof PBasedModel)
      ((PBasedModel) made).takeFrom(model);
    return made;
  }
}

/*
 * Function type mapping one object to another through its resolve method.
 */
package app.contract;

import functional.FunctionType;

public interface ValueResolver extends FunctionType {
  Object resolve(Object obj);
}

package app.contract;

import functional.FunctionType;

/**
 * Function type whose invoke combines two objects into one result object.
 */
public interface BinaryOperation extends FunctionType {
  Object invoke(Object obj, Object obj2);
}

/*
 * Function type whose get takes no arguments and returns an object.
 */
package app.contract;

import functional.FunctionType;

public interface Supplier extends FunctionType {
  Object get();
}

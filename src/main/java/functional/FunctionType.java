package functional;

/**
 * Common supertype of the function-like contracts in app.contract.
 */
public interface FunctionType {
}

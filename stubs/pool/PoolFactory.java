// Stands in for Fresco's PoolFactory.
package pool;

public class PoolFactory {
}

/**
 * Returns uniform doubles in [0, 1) from Math.random for Problem's draws.
 */
public class Random
{
    public double nextDouble()
    {
        return Math.random();
    }
}

/*
 * Exposed call name plus the object and method that serve it.
 */
package com.drateno.poseidon.function;

public class Function {
	
	public Function()
	{
	}

	public String name;
	public Object executor;
	public String executorFunc;

}

/*
 * Sets up and runs an Hprose TCP service. InitTCPService must come first, since AddFunction and
 * StartService return RESPONSE_UNINIT until it has built the service. Init also puts a byte-level
 * logging filter ahead of a fixed chain of invoke filters. AddFunction registers object methods
 * under public names, and StartService binds the port. HTTP and WebSocket setup return
 * RESPONSE_SERVER_ERROR_UNSUPPORT.
 */
package com.drateno.poseidon.hprose;

import com.drateno.poseidon.constant.ConstantDefine;
import com.drateno.poseidon.function.Function;
import com.drateno.poseidon.hprose.fillter.BuildResStructFilter;
import com.drateno.poseidon.hprose.fillter.ProcessDelayFilter;
import com.drateno.poseidon.hprose.fillter.TestFilter;
import com.drateno.poseidon.hprose.fillter.WhiteUserFilter;
import com.drateno.poseidon.struct.ResultCode;
import com.drateno.poseidon.transfer.ServerBase;
import com.drateno.poseidon.utils.Util;

import hprose.server.HproseService;
import hprose.server.HproseTcpServer;

import java.net.BindException;
import java.util.List;

public class HproseServerImp implements ServerBase {
	/**
	 * Null until InitTCPService runs; each call to it builds a new service, so functions added
	 * before a repeated init are not carried over.
	 */
	private HproseService hproseServiceHolder;

	private boolean isDebug;
	private ConstantDefine.SupportProtocal currentProtocal;

	@Override
	public boolean GetIsDebug() {
		return isDebug;
	}

	@Override
	public void SetIsDebug(boolean toDebug) {
		isDebug = toDebug;
	}

	@Override
	public ResultCode AddFunction(String proxyName, Object currentObjToListen,
			String currFuncNameToListen) {
		if (null != hproseServiceHolder) {
			if (Util.isStrValuable(proxyName, currFuncNameToListen)
					&& null != currentObjToListen) {
				// Registers the method named currFuncNameToListen on the object, callable by
				// clients as proxyName.
				hproseServiceHolder.add(new String[] { currFuncNameToListen },
						currentObjToListen, new String[] { proxyName });
				return ResultCode.RESPONSE_SUCCESS;
			} else {
				return ResultCode.RESPONSE_IN_PARAM_ERROR;
			}
		} else {
			return ResultCode.RESPONSE_UNINIT;
		}
	}

	@Override
	public ResultCode AddFunction(List<Function> listFuns) {
		if (null != hproseServiceHolder && null != listFuns) {
			// Entries that fail the Util.isStrValuable check or lack an executor are skipped
			// without notice, so the result is RESPONSE_SUCCESS even if nothing was added.
			for (Function currentFuncInfo : listFuns) {
				if (Util.isStrValuable(currentFuncInfo.name,
						currentFuncInfo.executorFunc)
						&& null != currentFuncInfo.executor) {
					hproseServiceHolder.add(new String[] { currentFuncInfo.executorFunc },
							currentFuncInfo.executor, new String[] { currentFuncInfo.name });
				}
			}
			return ResultCode.RESPONSE_SUCCESS;
		} else {
			return ResultCode.RESPONSE_UNINIT;
		}
	}

	@Override
	public ResultCode InitTCPService(int listenPort) {
		// Out-of-range ports are rejected before any service object is created.
		if (listenPort < 0 || listenPort > 65535) {
			return ResultCode.RESPONSE_SERVER_ERROR_PORTEXIST;
		} else {
			hproseServiceHolder = new HproseTcpServer(null, listenPort);
			currentProtocal = ConstantDefine.SupportProtocal.TCP;
			hproseServiceHolder.beforeFilter.use(new TestFilter("Before Filter"));
			// Order matters here: BuildResStructFilter reads the delay that ProcessDelayFilter
			// stores, and WhiteUserFilter's denial is itself a ResponseStruct.
			hproseServiceHolder.use(new BuildResStructFilter());
			hproseServiceHolder.use(new ProcessDelayFilter());
			hproseServiceHolder.use(new WhiteUserFilter());
			return ResultCode.RESPONSE_SUCCESS;
		}
	}

	@Override
	public ResultCode InitHttpService(int listenPort) {
		return ResultCode.RESPONSE_SERVER_ERROR_UNSUPPORT;
	}

	@Override
	public ResultCode InitWSService() {
		return ResultCode.RESPONSE_SERVER_ERROR_UNSUPPORT;
	}

	@Override
	public ResultCode StartService() {
		if (null != hproseServiceHolder) {
			try {

				ResultCode toRet = ResultCode.RESPONSE_SERVER_ERROR_UNSUPPORT;
				// currentProtocal is only set by InitTCPService, so TCP is the case reached; any
				// other value keeps the RESPONSE_SERVER_ERROR_UNSUPPORT default.
				switch (currentProtocal) {
				case TCP:
					((HproseTcpServer) hproseServiceHolder).start();
					toRet = ResultCode.RESPONSE_SUCCESS;
					break;
				default:
					break;
				}
				return toRet;

			} catch (BindException e) {
				// The port is bound here, not in InitTCPService, so a port already in use shows up
				// only at start.
				return ResultCode.RESPONSE_SERVER_ERROR_PORTEXIST;
			} catch (Exception e) {
				System.out.println("Exce:" + e.toString());
				return ResultCode.RESPONSE_SERVER_ERROR;
			}
		} else {
			return ResultCode.RESPONSE_UNINIT;
		}
	}

}

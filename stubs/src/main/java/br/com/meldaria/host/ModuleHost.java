// Stand-in for the host (the platform's EJB server): opens the database, binds the module's homes and deploys its two session beans.
package br.com.meldaria.host;

import br.com.meldaria.jape.dao.JdbcWrapper;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;

import com.meldaria.filter.client.FilterManagerImpl;
import com.meldaria.model.entities.japeadapters.Adapter;
import com.meldaria.model.entities.vo.AgendaVOA;
import com.meldaria.model.entities.vo.AgendaVOAHome;
import com.meldaria.model.entities.vo.AgendaVOALocal;
import com.meldaria.model.entities.vo.AgendaVOALocalHome;
import com.meldaria.model.entities.vo.AgendaVOASession;
import com.meldaria.model.entities.vo.OrdemServicoVOA;
import com.meldaria.model.entities.vo.OrdemServicoVOAHome;
import com.meldaria.model.entities.vo.OrdemServicoVOALocal;
import com.meldaria.model.entities.vo.OrdemServicoVOALocalHome;
import com.meldaria.model.entities.vo.OrdemServicoVOASession;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.naming.InitialContext;

public class ModuleHost {

	private static List<String> bound;

	/** Starts the module as its server would; returns the JNDI names bound. Safe to call more than once. */
	public static synchronized List<String> start() throws Exception {
		if (bound != null) {
			return bound;
		}
		List<String> names = new ArrayList<String>();
		JdbcWrapper jdbc = EntityFacadeFactory.getDWFFacade().getJdbcWrapper();
		try {
			jdbc.getConnection();
		}
		finally {
			JdbcWrapper.closeSession(jdbc);
		}
		InitialContext ctx = new InitialContext();
		// Each entity's adapter binds its own home (ejb/<Entity>Local).
		for (String entity : new String[] { "Anexo", "Bairro", "Bem", "Cabecalho", "Cidade", "Configuracao", "Contato",
				"Contrato", "Empresa", "Endereco", "EtapaFap", "Fap", "FaturamentoServico", "GrupoUsuario", "Historico",
				"Item", "ItemPedido", "Local", "Log", "OcorrenciaOS", "Parametro", "Parceiro", "Pedido", "Permissao",
				"Produto", "Projeto", "Relacionamento", "SerieProdutoContrato", "Usuario" }) {
			Class.forName(Adapter.class.getPackage().getName() + "." + entity + "Adapter").getMethod("bindToJNDI").invoke(null);
			names.add("ejb/" + entity + "Local");
		}
		deploy(ctx, names, OrdemServicoVOALocalHome.JNDI_NAME, OrdemServicoVOALocalHome.class, OrdemServicoVOALocal.class, OrdemServicoVOASession.class);
		// The remote home runs the bean in the same process and passes arguments by reference,
		// unlike EJB remote calls, which copy them.
		deploy(ctx, names, OrdemServicoVOAHome.JNDI_NAME, OrdemServicoVOAHome.class, OrdemServicoVOA.class, OrdemServicoVOASession.class);
		deploy(ctx, names, AgendaVOALocalHome.JNDI_NAME, AgendaVOALocalHome.class, AgendaVOALocal.class, AgendaVOASession.class);
		deploy(ctx, names, AgendaVOAHome.JNDI_NAME, AgendaVOAHome.class, AgendaVOA.class, AgendaVOASession.class);
		ctx.bind("FilterManager", new FilterManagerImpl());
		names.add("FilterManager");
		bound = names;
		return names;
	}

	public static void main(String[] args) throws Exception {
		for (String name : start()) {
			System.out.println("bound " + name);
		}
	}

	/** Binds a home whose create() makes a bean, runs setSessionContext and ejbCreate, and returns the component view. */
	private static void deploy(InitialContext ctx, List<String> names, String jndiName, final Class<?> homeType,
			final Class<?> componentType, final Class<? extends SessionBean> beanType) throws Exception {
		final Object[] home = new Object[1];
		home[0] = Proxy.newProxyInstance(homeType.getClassLoader(), new Class<?>[] { homeType }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (!method.getName().equals("create")) {
					return invokeObject(proxy, method, args);
				}
				final SessionBean bean = beanType.newInstance();
				// Passes null where an EJB container gives each session bean a real
				// SessionContext, so bean code that reads its context gets null here.
				bean.setSessionContext(null);
				beanType.getMethod("ejbCreate").invoke(bean);
				return Proxy.newProxyInstance(componentType.getClassLoader(), new Class<?>[] { componentType }, new InvocationHandler() {
					public Object invoke(Object view, Method m, Object[] a) throws Throwable {
						if (m.getName().equals("remove") && m.getParameterTypes().length == 0) {
							bean.ejbRemove();
							return null;
						}
						if (m.getName().startsWith("getEJB")) {
							return home[0];
						}
						try {
							return beanType.getMethod(m.getName(), m.getParameterTypes()).invoke(bean, a);
						}
						catch (NoSuchMethodException e) {
							return invokeObject(view, m, a);
						}
						catch (InvocationTargetException e) {
							// Rethrows any bean exception unchanged, while an EJB container turns
							// a RuntimeException from a bean into EJBException for local clients
							// or RemoteException for remote ones.
							throw e.getCause();
						}
					}
				});
			}
		});
		ctx.rebind(jndiName, home[0]);
		names.add(jndiName);
	}

	private static Object invokeObject(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("equals")) {
			return proxy == args[0];
		}
		if (method.getName().equals("hashCode")) {
			return System.identityHashCode(proxy);
		}
		if (method.getName().equals("toString")) {
			return proxy.getClass().getInterfaces()[0].getName();
		}
		throw new EJBException("not offered by this host: " + method.getName());
	}
}

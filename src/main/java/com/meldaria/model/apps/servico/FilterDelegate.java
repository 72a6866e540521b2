/*
 * Wraps the filter service for one logged-in user. Each public method looks up the FilterManager
 * through ServiceLocator, makes a single call and returns its result. Every call except the form
 * definition lookup passes usuarioLogado, so filter operations are scoped to a user and a form
 * name. Errors follow one pattern: an AppException propagates unchanged, while any other Throwable
 * is wrapped in a new AppException, registered with SKError at ERROR level under a code unique to
 * the method, and thrown. No manager reference is kept between calls, so the methods need no
 * set-up order.
 */
package com.meldaria.model.apps.servico;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.filter.client.Filter;
import com.meldaria.filter.client.FilterDescriptor;
import com.meldaria.filter.client.FilterEntity;
import com.meldaria.filter.client.FilterManager;
import com.meldaria.util.ServiceLocator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FilterDelegate implements Serializable
{
    /**
     * User id fixed at construction and sent with every per-user FilterManager call. It is the
     * delegate's only state, so serializing the delegate carries no service reference.
     */
    private int usuarioLogado;

    public FilterDelegate(int usuarioLogado)
    {
        this.usuarioLogado = usuarioLogado;
    }

    /**
     * Fetches the filter definition for a form by name alone, so the result does not depend on the
     * logged-in user.
     */
    public FilterEntity getDefinicaoDeFiltros(String nomeForm) throws AppException {

        FilterManager filterBean = null;
        FilterEntity definicaoDeFiltro = null;
        try {
            // The manager is resolved afresh on every call instead of being cached in a field.
            filterBean = (FilterManager) ServiceLocator.getHome("FilterManager", FilterManager.class);
            definicaoDeFiltro = filterBean.getFilterEntity(nomeForm);
            return definicaoDeFiltro;
        } catch (Throwable e) {
            // Rethrowing an AppException as is keeps the manager's own error and avoids wrapping
            // and registering it a second time.
            if (e instanceof AppException) {
                throw (AppException) e;
            }
            // This relies on registry returning the exception it is given.
            throw SKError.registry(TSLevel.ERROR, "SVC_E00579", new AppException(e));
        }
    }

    public String getExpressaoFiltro(String nomeForm, int indiceFiltro) throws AppException {

        FilterManager filterBean = null;
        String expressao = null;
        try {
            filterBean = (FilterManager) ServiceLocator.getHome("FilterManager", FilterManager.class);

            // The filter is addressed by the form name, the index and the user together.
            Filter filtro = filterBean.getFilter(nomeForm, indiceFiltro, usuarioLogado);
            // If getFilter returns null, the resulting NullPointerException is caught below and
            // reported as SVC_E00580.
            expressao = filtro.getExpression();

            return expressao;

        } catch (Throwable e) {
            if (e instanceof AppException) {
                throw (AppException) e;
            }
            throw SKError.registry(TSLevel.ERROR, "SVC_E00580", new AppException(e));
        }

    }

    public FilterDescriptor getFiltroCorrente(String nomeForm) throws AppException {

        FilterManager filterBean = null;
        FilterDescriptor filtroCorrente = null;
        try {
            filterBean = (FilterManager) ServiceLocator.getHome("FilterManager", FilterManager.class);
            // Returns the descriptor that the manager reports as current for this user and form.
            filtroCorrente = filterBean.getCurrentFilterDescriptor(nomeForm, usuarioLogado);
            return filtroCorrente;
        } catch (Throwable e) {
            if (e instanceof AppException) {
                throw (AppException) e;
            }
            throw SKError.registry(TSLevel.ERROR, "SVC_E00581", new AppException(e));
        }
    }

    public Collection getFiltrosDisponiveis(String nomeForm) throws AppException {

        FilterManager filterBean = null;
        Collection filtrosDisponiveis = null;
        try {
            filterBean = (FilterManager) ServiceLocator.getHome("FilterManager", FilterManager.class);
            // Returns the manager's collection as is, without copying or filtering it here.
            filtrosDisponiveis = filterBean.getAllFilters(nomeForm, usuarioLogado);
            return filtrosDisponiveis;
        } catch (Throwable e) {
            if (e instanceof AppException) {
                throw (AppException) e;
            }
            throw SKError.registry(TSLevel.ERROR, "SVC_E00582", new AppException(e));
        }
    }

    public Collection getVariaveisDoFiltroCorrente(String nomeForm) throws AppException {

        FilterManager filterBean = null;
        Collection variaveisDoFiltroCorrente = null;
        try {
            filterBean = (FilterManager) ServiceLocator.getHome("FilterManager", FilterManager.class);
            // Same lookup shape as getFiltroCorrente, but it returns the current filter's
            // variables instead of its descriptor.
            variaveisDoFiltroCorrente = filterBean.getCurrentFilterVariables(nomeForm, usuarioLogado);

            return variaveisDoFiltroCorrente;

        } catch (Throwable e) {
            if (e instanceof AppException) {
                throw (AppException) e;
            }
            throw SKError.registry(TSLevel.ERROR, "SVC_E00583", new AppException(e));
        }
    }


    public FilterDescriptor adicionarFiltro(String nomeForm, String nomeFiltro, String expressao) throws AppException {

        FilterManager filterBean = null;
        FilterDescriptor filtroAdicionado = null;
        try {
            filterBean = (FilterManager) ServiceLocator.getHome("FilterManager", FilterManager.class);


            // A new Filter is built locally from the given name and expression, and the manager
            // returns a descriptor for it.
            Filter filtro = new Filter(nomeFiltro);

            filtro.setExpression(expressao);
            filtroAdicionado = filterBean.addFilter(nomeForm, usuarioLogado, filtro);
            return filtroAdicionado;

        } catch (Throwable e) {
            if (e instanceof AppException) {
                throw (AppException) e;
            }
            throw SKError.registry(TSLevel.ERROR, "SVC_E00584", new AppException(e));
        }
    }

    public void alterarFiltro(String nomeForm, int indiceFiltro, Map filterData) throws AppException {

        FilterManager filterBean = null;
        try {
            filterBean = (FilterManager) ServiceLocator.getHome("FilterManager", FilterManager.class);
            // filterData is handed to the manager as is; the delegate checks neither its keys nor
            // its values.
            filterBean.alterFilter(nomeForm, indiceFiltro, usuarioLogado, filterData);

        } catch (Throwable t) {
            if (t instanceof AppException) {
                throw (AppException) t;
            }
            throw SKError.registry(TSLevel.ERROR, "SVC_E00585", new AppException(t));
        }

    }

    public Collection aplicarFiltroCorrente(String nomeForm, HashMap variaveisDoForm, ArrayList variaveisDeFiltro) throws AppException {

        FilterManager filterBean = null;
        Collection resultadoDaConsulta = null;
        try {
            filterBean = (FilterManager) ServiceLocator.getHome("FilterManager", FilterManager.class);
            // Form values and filter variables are passed with the user to applyFilter, and its
            // query result is returned directly.
            resultadoDaConsulta = filterBean.applyFilter(nomeForm, usuarioLogado,variaveisDoForm, variaveisDeFiltro);
            return resultadoDaConsulta;
        } catch (Throwable e) {
            if (e instanceof AppException) {
                throw (AppException) e;
            }
            throw SKError.registry(TSLevel.ERROR, "SVC_E00586", new AppException(e));
        }

    }

    public void ativarFiltro(String nomeForm, int indiceFiltro) throws AppException {

        FilterManager filterBean = null;
        try {
            filterBean = (FilterManager) ServiceLocator.getHome("FilterManager", FilterManager.class);

            // Asks the manager to make the filter at this index active for the user and form.
            filterBean.makeActive(nomeForm, indiceFiltro, usuarioLogado);

        } catch(Throwable e) {
            if (e instanceof AppException) {
                throw (AppException) e;
            }
            throw SKError.registry(TSLevel.ERROR, "SVC_E00587", new AppException(e));
        }
    }

    public void desativarFiltroCorrente(String nomeForm) throws AppException {

        FilterManager filterBean = null;
        try {
            filterBean = (FilterManager) ServiceLocator.getHome("FilterManager", FilterManager.class);

            // Takes no index, because it acts on whichever filter is current for this user and
            // form.
            filterBean.desactiveFilter(nomeForm, usuarioLogado);

        } catch(Throwable e) {
            if (e instanceof AppException) {
                throw (AppException) e;
            }
            throw SKError.registry(TSLevel.ERROR, "SVC_E00588", new AppException(e));
        }
    }

    public void removerFiltro(String nomeForm, int indiceFiltro) throws AppException {

        FilterManager filterBean = null;
        try {
            filterBean = (FilterManager) ServiceLocator.getHome("FilterManager", FilterManager.class);

            // Removal uses the same form, index and user triple that getExpressaoFiltro and
            // alterarFiltro use.
            filterBean.removeFilter(nomeForm, indiceFiltro, usuarioLogado);

        } catch(Throwable e) {
            if (e instanceof AppException) {
                throw (AppException) e;
            }
            // Codes SVC_E00579 through SVC_E00589 map one to one onto the methods, so a registered
            // code identifies the failing call.
            throw SKError.registry(TSLevel.ERROR, "SVC_E00589", new AppException(e));
        }
    }
}

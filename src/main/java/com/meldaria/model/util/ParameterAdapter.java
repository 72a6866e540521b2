/*
 * Looks up parameter values in two ways. The static lookup asks the "mge.core" parameter manager
 * for a shared parameter. The instance lookup loads one parameter record by id and company number
 * and returns one typed column of it. Failures are registered through SKError before being thrown,
 * but a missing record makes the instance lookup return null.
 */
package com.meldaria.model.util;

import br.com.meldaria.modelcore.servicos.exceptions.AppException;
import br.com.meldaria.parameter.client.ParameterDataSource;
import br.com.meldaria.parameter.client.ParameterManager;
import br.com.meldaria.parameter.client.ParameterManagerFactory;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.model.entities.bmp.ParametroLocal;
import com.meldaria.model.entities.bmp.ParametroLocalHome;
import com.meldaria.model.entities.pk.ParametroPK;
import com.meldaria.model.entities.vo.ParametroVO;
import com.meldaria.util.ServiceLocator;

import java.io.Serializable;

import javax.ejb.FinderException;

/**
 * Classe responsavel por obter parametros.
 */

public class ParameterAdapter implements Serializable, ParameterDataSource
{
    private static ParameterAdapter sharedInstance = new ParameterAdapter();

    /**
     * Constroi o objeto ParameterAdapter.
     */
    public ParameterAdapter()
    {}

    /**
     * Busca um parametro geral (parametro compartilhado pelas empresas).<BR>
     */
    public static Object getParameter(String idParam) throws AppException
    {
        Object paramValue = null;
        try
        {
            ParameterManagerFactory factory = ParameterManagerFactory.getInstance();
            ParameterManager paramManager = factory.getParameterManager("mge.core");
            paramValue = paramManager.getParameter(idParam, 0);
        }
        catch (Exception e)
        {
            // Any exception, including one from obtaining the factory or manager, is wrapped in
            // AppException and registered under SVC_E00823.
            throw SKError.registry(TSLevel.ERROR, "SVC_E00823", new AppException(e));
        }
        return paramValue;
    }

    /**
     * Busca um parametro especifico.<BR>
     */
    public Object getParameter(String idParam, int tipo, int nuEmp)
    {
        Object paramValue = null;
        try
        {
            ParametroLocalHome parametroLH = (ParametroLocalHome) ServiceLocator.getHome("ejb/ParametroLocal",
                    ParametroLocalHome.class);
            // If no record matches this id and company, FinderException is raised and caught
            // below, so the method returns null.
            ParametroLocal param = parametroLH.findByPrimaryKey(ParametroPK.getInstance(idParam, nuEmp));
            ParametroVO vo = (ParametroVO) param.getValueObject();

            // 0 = inteiro, 1 = decimal, 2 = texto, 3 = data, 4 = logico
            switch (tipo)
            {
                case 0:
                    paramValue = vo.inteiro.getData();
                    break;
                case 1:
                    paramValue = vo.numdec.getData();
                    break;
                case 2:
                    paramValue = vo.texto.getData();
                    break;
                case 3:
                    paramValue = vo.data.getData();
                    break;
                case 4:
                    paramValue = vo.logico.getData();
                    break;
            }
        }
        catch (FinderException e)
        {
            // Parametro Nao encontrado
        }
        catch (Exception e)
        {
            // Any other failure is reported as an IllegalStateException that names the parameter,
            // with the original exception attached as its cause.
            IllegalStateException error = SKError.registry(TSLevel.ERROR, "SVC_E00824",
                    new IllegalStateException("Erro ao buscar parametro '" + idParam + "'."));
            error.initCause(e);
            throw error;
        }

        // Returns null for a missing record or an unknown tipo; otherwise returns the chosen
        // column's data, which may itself be null.
        return paramValue;
    }

}

package com.meldaria.model.util;

import br.com.meldaria.jape.dao.EntityPrimaryKey;
import br.com.meldaria.jape.util.FinderWrapper;
import br.com.meldaria.jape.vo.DynamicVO;
import br.com.meldaria.modelcore.util.BuilderHierarqUtil;
import br.com.meldaria.modelcore.util.EntityFacadeFactory;
import br.com.meldaria.modelcore.util.MGECoreParameter;
import br.com.meldaria.modelcore.util.MGEUtils;
import br.com.meldaria.util.troubleshooting.SKError;
import br.com.meldaria.util.troubleshooting.TSLevel;

import com.meldaria.util.BigDecimalUtil;
import com.meldaria.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.FinderException;

/**
 * Traz regras de negócio específicas para centro de resultados.
 */
public class CentroResultadoUtils
{
    /**
     * Recupera a máscara do centro de resultados e a quebra em seus níveis.
     *
     * @return Os níveis da máscara do centro de resultados, como instâncias de {@link NivelMascara}.
     *
     * @throws Exception
     *             Se o parâmetro relativo à máscara do centro de resultados não estiver definido.
     */
    public static NivelMascara[] getMascaraCR()
            throws Exception
    {
        // The mask comes from the "mge.mascara.centro.resultado" parameter. A blank or missing
        // value is rejected here, so the parsing loop below always sees at least one character.
        String paramMascaraCenRes = (String) ParameterAdapter.getParameter("mge.mascara.centro.resultado");

        if ( (paramMascaraCenRes == null) || ((paramMascaraCenRes = paramMascaraCenRes.trim()).length() == 0) )
        {
            throw SKError.registry(TSLevel.ERROR, "SVC_E00461", new IllegalStateException("Parâmetro de máscara para centro de resultados não definido."));
        }

        // Agora devemos quebrar o parâmetro e gerar um array com seus itens.
        int nivel = -1;
        List<NivelMascara> niveis = new ArrayList<NivelMascara>();

        // Each '9' adds one digit to the current level and each '.' opens a new level. Other
        // characters are ignored. Example: "9.99.999" gives levels of 1, 2 and 3 digits.
        for (int i = 0; i < paramMascaraCenRes.length(); i++)
        {
            char c = paramMascaraCenRes.charAt(i);

            if (c == '9')
            {
                // A leading '9' has no level yet, so this creates the first one. Without it,
                // niveis.get(0) would fail.
                if (niveis.isEmpty())
                {
                    nivel++;
                    niveis.add(new NivelMascara());
                }

                niveis.get(nivel).nroDigitos++;
            }
            else if (c == '.')
            {
                nivel++;
                niveis.add(new NivelMascara());
            }
        }

        return niveis.toArray(new NivelMascara[0]);
    }

    /**
     * Retorna o próximo código para este nível do centro de resultados.
     *
     * @param centroResultado
     *            O código do centro de resultados a partir do qual se deve calcular o próximo.
     * @return O próximo código do centro de resultados para este nível.
     *
     * @throws IllegalStateException
     *             Se o próximo código não puder ser calculado, inclusive quando a máscara do centro de resultados não for encontrada.
     */
    public static BigDecimal getProximoNivelCR(BigDecimal centroResultado)
    {
        try
        {
            // Recupera a máscara para o centro de resultados.
            NivelMascara[] niveis = getMascaraCR();

            // Devemos descobrir em qual nível estamos.
            String s = centroResultado.toString();

            int i;
            // This finds the last non-zero digit. The count of trailing zeros, rounded down to a
            // level boundary of the mask, then shows which level the code belongs to.
            for (i = s.length() - 1; i > -1; i--)
            {
                char c = s.charAt(i);

                if (c != '0')
                    break;
            }

            // Se chegou até aqui então o centro de resultados possui todos os dígitos iguais a 0.
            if (i < 0)
                throw SKError.registry(TSLevel.ERROR, "SVC_E00463", new IllegalArgumentException("Centro de resultados inválido: " + centroResultado));

            // expoente is the number of trailing zeros, rounded down to the digits of whole levels
            // at the end of the mask. Example with "9.99.99": for 10100, i is 2, so expoente is
            // 5 - 3 = 2; for 11000 the 3 zeros cover only the last level, so expoente is 2 too.
            int zeros = s.length() - (i + 1);
            int expoente = 0;
            for (int n = niveis.length - 1; n > 0 && expoente + niveis[n].nroDigitos <= zeros; n--)
                expoente += niveis[n].nroDigitos;
            int valor = 0;

            // Se os zeros à direita cobrem ao menos o último nível, soma 1 no dígito do nível atual e zera os seguintes.
            if (expoente >= niveis[niveis.length - 1].nroDigitos)
            {
                // With mask "9.99.99" (last level 2 digits), 10100 has expoente 2. The result is
                // 101 + 1 = 102, times 100, giving 10200; 11000 gives 11100. For 10101, expoente 0
                // is below 2, so it simply becomes 10102.
                int mult = (int) Math.pow(10, expoente);
                valor = centroResultado.intValue() / mult;
                valor += 1;
                valor *= mult;
            }
            else // Este é o caso em que a soma pode ser realizada diretamente.
                valor = centroResultado.intValue() + 1;

            // Agora devemos devolver o valor novo como um BigDecimal.
            return BigDecimalUtil.valueOf(valor);
        }
        catch (Exception e)
        {
            // Every failure is wrapped here, including a missing mask and an all-zero code. The
            // original exception is kept as the cause.
            IllegalStateException error = SKError.registry(TSLevel.ERROR, "SVC_E00462", new IllegalStateException());
            error.initCause(e);
            throw error;
        }
    }

    /**
     * Acrescenta ao finder o filtro pelo centro de resultados informado, considerando também os registros sem centro de resultados
     * cujas notas vinculadas pertençam a ele.
     *
     * @param finder
     * @param codCR
     * @throws Exception
     */
    public static void montaFiltro(FinderWrapper finder, BigDecimal codCR)
            throws Exception
    {
        StringBuffer whereCR = new StringBuffer();
        Collection<Object> param = new ArrayList<Object>();

        // Existing finder arguments come first. The parameters added below follow them, in the
        // same order as their placeholders.
        Object[] values = finder.getValues();

        if (values != null)
        {
            for (Object value : values)
            {
                param.add(value);
            }
        }

        // " AND " is added only when a where clause already exists, so the new filter joins it
        // instead of standing alone.
        if (StringUtils.getEmptyAsNull(finder.getWhere()) != null)
        {
            whereCR.append(" AND ");
        }

        // Se o centro de resultados for analítico, filtra apenas por ele; senão, pela faixa até o próximo nível.
        String analitico;

        try
        {
            DynamicVO vo = (DynamicVO) EntityFacadeFactory.getDWFFacade().findEntityByPrimaryKeyAsVO("CentroResultado",
                    new EntityPrimaryKey(new Object[] { codCR }));

            analitico = (String) vo.getProperty("ANALITICO");
        }
        catch (FinderException e)
        {
            // A result center that cannot be found is treated as non-analytic and filtered by
            // range.
            analitico = null;
        }

        if ("S".equals(analitico))
        {
            // Records without a result center still match when a note linked through TCSFPD
            // carries this center. That is why codCR is bound twice.
            whereCR.append(
                    "((this.CODCENCUS IS NOT NULL AND this.CODCENCUS = ?) OR (this.CODCENCUS IS NULL AND EXISTS(SELECT 1 FROM TCSFPD FPD, TGFCAB CAB WHERE FPD.NUFAP = this.NUFAP AND FPD.NUNOTA = CAB.NUNOTA AND CAB.CODCENCUS = ?)))");
            param.add(codCR);
            param.add(codCR);
        }
        else
        {
            String mask = (String) MGECoreParameter.getParameter("mge.mascara.centro.resultado");
            int[] maskArray = BuilderHierarqUtil.buildMascara(mask);
            // A synthetic center covers every code from itself up to, but not including, the next
            // code of its level.
            // Both bounds are bound once for the record and once for the linked notes.
            BigDecimal nextCodCR = MGEUtils.getProximoNivel(maskArray, codCR);

            whereCR.append("((this.CODCENCUS IS NOT NULL AND this.CODCENCUS >= ? AND this.CODCENCUS < ?) OR ");
            whereCR.append("(this.CODCENCUS IS NULL AND EXISTS(SELECT 1 FROM TCSFPD FPD, TGFCAB CAB WHERE FPD.NUFAP = this.NUFAP AND FPD.NUNOTA = ");
            whereCR.append("CAB.NUNOTA AND ( CAB.CODCENCUS >= ?");
            whereCR.append(" AND CAB.CODCENCUS  < ?))))");
            param.add(codCR);
            param.add(nextCodCR);
            param.add(codCR);
            param.add(nextCodCR);
        }

        finder.setWhere(StringUtils.getNullAsEmpty(finder.getWhere()) + whereCR.toString());
        finder.setFinderArguments(param.toArray());
    }

    /**
     * Registro para representar a máscara do centro de resultados.
     */
    public static class NivelMascara
    {
        private int nroDigitos;

        /**
         * @return A quantidade de dígitos que representam o centro de resultados relacionado.
         */
        public int getNroDigitos()
        {
            return nroDigitos;
        }
    }
}
